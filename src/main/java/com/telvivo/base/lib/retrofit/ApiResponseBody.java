/*
 * Holds one decoded backend answer. Gson fills the private fields by reflection, so there are no
 * setters, and a field missing from the JSON keeps its default: code 0, msg and result null.
 */
package com.telvivo.base.lib.retrofit;

/**
 * The envelope of every backend answer, as JSON:
 * <pre>
 * {"code": 200, "msg": "...", "result": ...}
 * </pre>
 * code {@link #CODE_SUCCESS} (200) = success, {@link #CODE_FAILURE} (400) = failure (msg is shown to the user),
 * {@link #CODE_NOT_LOGGED_IN} (401) = token unknown, msg contains "用户未登录".
 * Any code other than 200 reaches the caller's Callback.onFailure with msg (see ServiceUtil).
 */
public class ApiResponseBody<T> {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FAILURE = 400;
    public static final int CODE_NOT_LOGGED_IN = 401;

    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
