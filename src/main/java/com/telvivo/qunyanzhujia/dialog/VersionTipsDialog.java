/*
 * Shows the version update prompt from dialog_version and registers its update button and close
 * icon for clicks once it is shown.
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
 * 版本更新提示
 */
public class VersionTipsDialog extends BaseDialog {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.BaseDialog)
                .setView(R.layout.dialog_version).create();
        // onShow runs only through this listener, so clicks are registered after the dialog is on
        // screen.
        alertDialog.setOnShowListener(this);

        return alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        registerClickEvent(R.id.btn_update, R.id.iv_close);
    }
}
