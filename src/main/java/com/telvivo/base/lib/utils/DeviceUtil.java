/*
 * Reads the device's Android id from the secure settings, with a fallback for a missing value.
 */
package com.telvivo.base.lib.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    /**
     * The Android id; when the system gives none (or a too short one) a fixed placeholder, so the
     * result is never null and has at least 5 characters.
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A 4-character id fails the length test and is replaced as well.
        if (id == null || id.length() < 5) {
            id = "0000000000000000";
        }
        return id;
    }
}
