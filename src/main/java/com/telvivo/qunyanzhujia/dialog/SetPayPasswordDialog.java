/*
 * Shows a two-button message dialog from the shared libbase_dialog_alert_message_two layout and
 * registers its ok and cancel buttons once it is shown.
 */
package com.telvivo.qunyanzhujia.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.qunyanzhujia.R;

public class SetPayPasswordDialog extends BaseDialog {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.BaseDialog)
                .setView(R.layout.libbase_dialog_alert_message_two).create();
        alertDialog.setOnShowListener(this);
        // Outside touches are ignored, so the dialog ends through ok, cancel or the back key.
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        registerClickEvent(R.id.ok_btn,R.id.cancel_btn);
    }
}
