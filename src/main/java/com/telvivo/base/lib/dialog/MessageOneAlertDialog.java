/*
 * Builds an AlertDialog from a fixed one-button layout in the BaseDialog style and registers the
 * dialog itself as its show listener. onShow then hands ok_btn to registerClickEvent.
 */
package com.telvivo.base.lib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.telvivo.base.lib.R;
import com.telvivo.base.lib.base.BaseDialog;

/**
 * Message dialog with a title, a text and one button (ok_btn). The caller's show listener sets the texts.
 */
public class MessageOneAlertDialog extends BaseDialog {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.BaseDialog)
                .setView(R.layout.libbase_dialog_alert_message_one)
                .create();
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // The layout's views exist only once the dialog is shown, so the button id is registered
        // here rather than in onCreateDialog.
        registerClickEvent(R.id.ok_btn);
    }
}
