package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share's UMShareAPI. Signing in through a platform means a round trip to
 * that platform's servers, which cannot be had here, so getPlatformInfo answers with an error,
 * unless a test's own call has said which account the platform signs in (answerSignedIn).
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    private static String signedInOpenId;

    /** For tests only: the platform account (its openid) that signing in answers with; null: none. */
    public static void answerSignedIn(String openId) {
        signedInOpenId = openId;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (signedInOpenId == null) {
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable("暂时无法使用第三方登录"));
            return;
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("openid", signedInOpenId);
        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
    }

    /**
     * Answers go straight to the listeners, so no activity result is awaited.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
