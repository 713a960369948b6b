/*
 * Shows a bottom-anchored dialog for adding a service label, built from
 * dialog_common_service_label, and wires its cancel and confirm texts once it is shown.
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
 * 添加服务标签
 */
public class CommonServiceLabelDialog extends BaseDialog {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.BTTDialog)
                .setView(R.layout.dialog_common_service_label).create();
        // onShow below runs only because this dialog is its own show listener.
        alertDialog.setOnShowListener(this);
        Window window = alertDialog.getWindow();

        // Gravity is set only when getWindow returns a window; otherwise the dialog keeps its
        // default placement.
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
        }

        return alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        registerClickEvent(R.id.dialog_common_service_label_txt_cancel, R.id.dialog_common_service_label_txt_sure);
    }
}
