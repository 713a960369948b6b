/*
 * Shows the dialog_setting_notification dialog and registers its ok and cancel buttons for clicks
 * when it appears.
 */
package com.telvivo.qunyanzhujia.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.qunyanzhujia.R;

/**
 * 设置系统通知
 */
public class SettingNotificationDialog extends BaseDialog {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.BaseDialog)
                .setView(R.layout.dialog_setting_notification).create();
        // As its own show listener, this dialog defers registerClickEvent until it is shown, when
        // its layout has been inflated.
        alertDialog.setOnShowListener(this);

        return alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        registerClickEvent(R.id.dialog_setting_btn_ok, R.id.dialog_setting_btn_cancel);
    }
}
