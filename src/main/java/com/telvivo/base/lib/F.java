/*
 * Holds one app-wide session listener in a static field and forwards login requests, session ends
 * and token lookups to it. Until setSessionListener runs, or after it is given null, clickLogin
 * and clickTokenInvalid do nothing and getToken returns null. The last listener set replaces any
 * earlier one. BASE_IMAGE_URL is computed when the class loads and is overwritten later by
 * ServiceUtil.createService.
 */
package com.telvivo.base.lib;

import android.content.Context;

import com.telvivo.base.lib.retrofit.ServiceUtil;

/**
 * Global entry points of the base library. The base cannot reach the app's pages, so the app
 * plugs its own handling in through {@link #setSessionListener(SessionListener)}.
 */
public class F {

    /**
     * Prefix of relative image paths; by default the backend's base URL (setting app.base.url).
     */
    public static String BASE_IMAGE_URL = ServiceUtil.getBaseUrl();

    /**
     * Read by every getToken call, including those made on OkHttp's request threads through
     * ServiceUtil's interceptor.
     */
    private static SessionListener sSessionListener;

    /**
     * What the app does on a login request and when the session ends (token unknown / logged out).
     */
    public interface SessionListener {
        void onClickLogin(Context context);

        void onTokenInvalid();

        /** The logged-in session's token, or null. */
        String getToken();
    }

    public static void setSessionListener(SessionListener listener) {
        sSessionListener = listener;
    }

    public static void clickLogin(Context context) {
        if (sSessionListener != null) {
            sSessionListener.onClickLogin(context);
        }
    }

    public static String getToken() {
        return sSessionListener == null ? null : sSessionListener.getToken();
    }

    public static void clickTokenInvalid() {
        if (sSessionListener != null) {
            sSessionListener.onTokenInvalid();
        }
    }
}
