/*
 * Shows a bottom-anchored share sheet from dialog_share and registers its four share targets for
 * clicks once it is shown.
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
 * 分享到
 */
public class ShareDialog extends BaseDialog {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.BTTDialog)
                .setView(R.layout.dialog_share).create();
        alertDialog.setOnShowListener(this);
        // The BTTDialog style and bottom gravity together place the sheet at the screen bottom.
        // Gravity is skipped if getWindow returns null.
        Window window = alertDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
        }
        return alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Click handling for these four ids goes through BaseDialog's registerClickEvent.
        registerClickEvent(R.id.tv_pyq, R.id.tv_wx, R.id.tv_qq, R.id.tv_wb);
    }
}
