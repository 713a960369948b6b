/*
 * Writes messages to Log.e under one fixed tag; a null message is logged as the text "null".
 */
package com.telvivo.qunyanzhujia.util;

import android.util.Log;

/**
 * The app's own error log, under one tag.
 */
public class MyLogUtil {

    private static final String TAG = "qunyanzhujia";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
