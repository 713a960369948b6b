/*
 * Shows a pay-password entry dialog from dialog_pay_password and registers its back control for
 * clicks once the dialog is shown.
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
 * 支付密码输入
 */
public class PayPasswordDialog extends BaseDialog {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.BaseDialog)
                .setView(R.layout.dialog_pay_password).create();
        alertDialog.setOnShowListener(this);
        // A touch outside does not cancel it, so it closes through the registered back control or
        // the system back key.
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        registerClickEvent(R.id.dialog_pay_password_back);
    }
}
