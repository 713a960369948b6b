/*
 * One Gson built when the class loads; Gson instances are thread-safe, so all callers share it.
 */
package com.telvivo.base.lib.utils;

import com.google.gson.Gson;

/**
 * The one shared Gson instance.
 */
public class Gsons {

    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }
}
