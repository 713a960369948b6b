/*
 * Builds a menu dialog from a fixed layout in the BTTDialog style, anchored to the bottom of the
 * screen. The dialog acts as its own show listener, so the three row ids are passed to
 * registerClickEvent once the views exist.
 */
package com.telvivo.base.lib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;

import com.telvivo.base.lib.R;
import com.telvivo.base.lib.base.BaseDialog;

/**
 * Bottom menu: take a photo (tv_take), pick from the album (tv_photo) or cancel.
 */
public class TakePhotoDialog extends BaseDialog {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.BTTDialog)
                .setView(R.layout.libbase_dialog_take_photo)
                .create();
        dialog.setOnShowListener(this);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is fetched right after create() and before the dialog is shown. BOTTOM
            // places the menu at the lower edge of the screen.
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The caller's show listener runs first, so it may relabel tv_take.
        super.onShow(dialog);
        registerClickEvent(R.id.tv_take, R.id.tv_photo, R.id.tv_cancel);
    }
}
