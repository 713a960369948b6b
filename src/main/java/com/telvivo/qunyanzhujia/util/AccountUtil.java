/*
 * A lazily created singleton wraps one preferences file. The user is parsed into memory once and
 * written back as JSON on each change, while the city and the push token are read from and written
 * to the file directly on every call.
 */
package com.telvivo.qunyanzhujia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.qunyanzhujia.application.MyApplication;
import com.telvivo.qunyanzhujia.entity.UserInfoBean;

/**
 * The session: the logged-in user (whose token every request carries), the city the lists are
 * loaded for and the device's push token. All of it is kept in SharedPreferences, so it survives a
 * restart; logging out drops the user only.
 */
public class AccountUtil {

    private static final String FILE_NAME = "account";
    private static final String KEY_USER_INFO = "USER_INFO";
    private static final String KEY_CITY_ID = "CITY_ID";
    private static final String KEY_PUSH_TOKEN = "PUSH_TOKEN";

    private static AccountUtil instance;

    private final SharedPreferences sp;
    private UserInfoBean userInfo;

    private AccountUtil(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The stored user is read only here. Every later read uses the field, so changes made to
        // the file from elsewhere are not seen while the process lives.
        userInfo = Gsons.get().fromJson(sp.getString(KEY_USER_INFO, null), UserInfoBean.class);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     * MyApplication.getInstance() must already return the application when this first runs.
     */
    public static synchronized AccountUtil getInstance() {
        if (instance == null) {
            instance = new AccountUtil(MyApplication.getInstance());
        }
        return instance;
    }

    /**
     * null when nobody is logged in.
     */
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * Keeps the user (and so its token) as the session; callers pass the user back after changing
     * it so the change is saved.
     */
    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        // The field is set before the asynchronous apply, so getToken and hasLogin see the new
        // user at once, even if the write has not reached disk yet.
        sp.edit().putString(KEY_USER_INFO, Gsons.get().toJson(userInfo)).apply();
    }

    /**
     * The logged-in user's token, "" when nobody is logged in.
     */
    public String getToken() {
        // Never returns null: a user whose token is null counts the same as no user.
        if (userInfo == null || userInfo.getToken() == null) {
            return "";
        }
        return userInfo.getToken();
    }

    public boolean hasLogin() {
        // Stricter than getToken: an empty token also counts as logged out here.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getToken());
    }

    /**
     * Logs out: the user and its token are forgotten; the city and the push token stay, as they
     * belong to the device.
     */
    public void clearUserCache() {
        userInfo = null;
        sp.edit().remove(KEY_USER_INFO).apply();
    }

    /**
     * 0 until a city has been resolved.
     */
    public int getCityId() {
        return sp.getInt(KEY_CITY_ID, 0);
    }

    public void setCityId(int cityId) {
        sp.edit().putInt(KEY_CITY_ID, cityId).apply();
    }

    /**
     * The push service's device token, "" until it has registered.
     */
    public String getPushToken() {
        return sp.getString(KEY_PUSH_TOKEN, "");
    }

    public void setPushToken(String pushToken) {
        sp.edit().putString(KEY_PUSH_TOKEN, pushToken).apply();
    }
}
