/*
 * Generic wrappers over findViewById for a view tree or a Dialog. The result type is inferred from
 * the assignment target. Because the cast is unchecked, a wrong type fails with ClassCastException
 * where the value is used, not inside find.
 */
package com.telvivo.base.lib.utils;

import android.app.Dialog;
import android.view.View;

/**
 * findViewById without casts; null when the id is not found.
 */
public class Views {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Dialog dialog, int id) {
        return (T) dialog.findViewById(id);
    }
}
