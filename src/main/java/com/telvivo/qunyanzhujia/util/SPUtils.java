/*
 * Wraps the "app_settings" SharedPreferences behind a lazily made singleton built on
 * MyApplication.getInstance(). put and get choose the typed SharedPreferences call from the
 * runtime class of the value or of the default. The boolean and string helpers fix the defaults at
 * false and "". Every write is its own apply.
 */
package com.telvivo.qunyanzhujia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvivo.qunyanzhujia.application.MyApplication;

/**
 * App settings kept in one SharedPreferences file, so they survive a restart. A value is read back
 * with the type it was put with.
 */
public class SPUtils {

    private static final String FILE_NAME = "app_settings";

    private static SPUtils instance;

    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils get() {
        if (instance == null) {
            instance = new SPUtils(MyApplication.getInstance());
        }
        return instance;
    }

    /**
     * Strings, ints, longs, floats and booleans keep their type; anything else is kept as its
     * toString(). A null value removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Doubles and other types become strings: put("k", 1.5d) stores "1.5", and get("k",
            // 0.0d) then returns the String "1.5", not a Double.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply();
    }

    /**
     * Reads the key with the type of the default, which is returned when the key is absent.
     */
    public Object get(String key, Object defaultValue) {
        // The default's type must match the stored one. A key put as an Integer and read with a
        // Long default makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // String defaults and all other types land here; a null default returns null for an absent
        // key.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * false when the key was never put.
     */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * "" when the key was never put.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }
}
