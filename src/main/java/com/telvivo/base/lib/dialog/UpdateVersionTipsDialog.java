/*
 * Builds an AlertDialog with the BaseDialog style and the update-version layout, and registers its
 * cancel and confirm button ids once the dialog is shown.
 */
package com.telvivo.base.lib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.telvivo.base.lib.R;
import com.telvivo.base.lib.base.BaseDialog;

public class UpdateVersionTipsDialog extends BaseDialog {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.BaseDialog)
                .setView(R.layout.libbase_dialog_update_version)
                .create();
        // Makes this class the show listener, so onShow below runs when the dialog appears.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        registerClickEvent(R.id.btn_update_cancel, R.id.btn_update_sure);
    }
}
