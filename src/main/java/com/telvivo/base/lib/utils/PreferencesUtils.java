/*
 * Reads and writes booleans and strings in one private SharedPreferences file named by NAME. Each
 * call looks the file up again through the given Context, so callers never keep a preferences
 * object.
 */
package com.telvivo.base.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's own shared preferences file.
 */
public class PreferencesUtils {

    private static final String NAME = "libbase_preferences";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never written reads as false.
        return get(context).getBoolean(key, false);
    }

    /**
     * apply() writes to disk in the background, but the next get through this file already sees
     * the new value.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A key that was never written reads as null, so callers must handle null.
        return get(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
