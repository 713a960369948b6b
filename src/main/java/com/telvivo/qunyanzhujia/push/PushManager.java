/*
 * Sets up push for the app: getInstance returns a lazily created singleton, and initPush stores a
 * context and registers with the Umeng push agent. Registration saves any non-empty device token
 * into AccountUtil. The message and notification-click handlers log the event and then hand it to
 * the agent's default handling.
 */
package com.telvivo.qunyanzhujia.push;

import android.content.Context;
import android.text.TextUtils;

import com.telvivo.base.lib.utils.LogUtil;
import com.telvivo.qunyanzhujia.util.AccountUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * PushManager 是推送管理器
 */

public class PushManager {


    private static volatile PushManager instance;

    private Context mContext;

    private PushManager() {
        initPushType();
    }

    /**
     * Double-checked locking on the class, together with the volatile field, means only one
     * instance is built even when several threads call this first.
     */
    public static PushManager getInstance() {
        if (null == instance) {
            synchronized (PushManager.class) {
                if (null == instance) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    private void initPushType() {
    }

    public void initPush(Context context) {
        this.mContext = context;
        initUmengPush();
    }

    /**
     * Reads mContext, so initPush must run first; calling this directly before then fails on a
     * null context.
     */
    public void initUmengPush() {
        final PushAgent mPushAgent = PushAgent.getInstance(mContext);
        mPushAgent.setResourcePackageName(mContext.getPackageName());
        //注册推送服务 每次调用register都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // An empty token is ignored, so it never replaces the stored push token.
                if (TextUtils.isEmpty(deviceToken)) {
                    return;
                }
                LogUtil.LogE("Umeng-token", deviceToken);
                AccountUtil.getInstance().setPushToken(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Only the first failure string is logged; the second is dropped.
                LogUtil.LogE(s);
            }
        });

        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                LogUtil.LogE("Umeng-customMessage");
                super.dealWithCustomMessage(context, msg);
            }
        });
        mPushAgent.setMuteDurationSeconds(5);
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                LogUtil.LogE("Umeng-customAction" + msg.custom);
                Map<String, String> extras = msg.extra;
                // The default click handling still runs after the custom payload is logged.
                super.dealWithCustomAction(context, msg);
            }
        });
    }


    public void startUpdateServer(Context context) {
    }
}
