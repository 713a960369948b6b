/*
 * Builds a bottom-anchored dialog for adding a label from the dialog_add_label layout, and
 * registers click handling once the dialog is shown.
 */
package com.telvivo.qunyanzhujia.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;

import com.telvivo.base.lib.base.BaseDialog;
import com.telvivo.qunyanzhujia.R;

/**
 * 添加标签的
 */
public class AddLabelDialog extends BaseDialog {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.BTTDialog)
                .setView(R.layout.dialog_add_label).create();
        // onShow runs only because this dialog is its own show listener.
        alertDialog.setOnShowListener(this);
        Window window = alertDialog.getWindow();

        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
        }

        return alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);


        // This is called with no view ids, unlike the sibling dialogs, so what gets registered is
        // decided entirely by BaseDialog.
        registerClickEvent();

    }


}
