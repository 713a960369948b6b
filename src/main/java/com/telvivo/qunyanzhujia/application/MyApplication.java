/*
 * onCreate stores this object in a static field and then runs the set-up in order: the session
 * callbacks for F, the WeChat keys for share, the Qiniu upload data and push. getInstance returns
 * null until onCreate has run. getVersionName reads the version of this package from the package
 * manager.
 */
package com.telvivo.qunyanzhujia.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.telvivo.base.lib.F;
import com.telvivo.qunyanzhujia.activity.LoginModuleActivity;
import com.telvivo.qunyanzhujia.http.QiNiuYunHelper;
import com.telvivo.qunyanzhujia.push.PushManager;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.telvivo.qunyanzhujia.util.AppPageDispatch;
import com.umeng.socialize.PlatformConfig;

/**
 * The app's Application: the context handed to the utilities (preferences, device id), and the
 * start-up of push, share and uploads. It also tells the base library how to open the login page
 * and how to end the session.
 */
public class MyApplication extends Application {

    /**
     * WeChat open-platform app id and secret, used for WeChat login, share and pay.
     */
    private static final String WX_APP_ID = "wx0000000000000000";
    private static final String WX_APP_SECRET = "00000000000000000000000000000000";

    /**
     * Set once in onCreate; the Application object lives as long as the process.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the set-up calls below, so any code they reach can already use getInstance.
        instance = this;

        // F calls back here: onClickLogin opens the login flow, onTokenInvalid ends the session,
        // and getToken supplies the token held by AccountUtil.
        F.setSessionListener(new F.SessionListener() {
            @Override
            public void onClickLogin(Context context) {
                AppPageDispatch.beginLogin(context);
            }

            @Override
            public void onTokenInvalid() {
                // The cached user and token are dropped, and login replaces every open screen.
                AccountUtil.getInstance().clearUserCache();
                Intent intent = new Intent(MyApplication.this, LoginModuleActivity.class);
                // NEW_TASK is required to start an activity from the Application context.
                // CLEAR_TASK empties the existing task, so pressing back cannot return to a screen
                // of the ended session.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public String getToken() {
                // Read from AccountUtil on every call, so the token it currently holds is what F
                // gets.
                return AccountUtil.getInstance().getToken();
            }
        });

        // 分享
        PlatformConfig.setWeixin(WX_APP_ID, WX_APP_SECRET);
        // 七牛云上传
        QiNiuYunHelper.initData();
        // 推送: the device token comes back into AccountUtil
        PushManager.getInstance().initPush(this);
    }

    /**
     * The installed version name, e.g. "1.0.0"; "" if the package cannot be read.
     */
    public String getVersionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // versionName can be null in the package info; it is returned as "" in that case.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
