/*
 * Turns a tap in the share dialog into a Umeng share of a web link titled with the app name. The
 * outcome is reported back through a listener that shows a toast.
 */
package com.telvivo.qunyanzhujia.umeng;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.entity.ShareInfoBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a link through Umeng share to the platform whose button was tapped in the share dialog
 * (微信, 朋友圈, QQ, 微博), and tells the user how it went.
 */
public class UmengMainUtil {

    public static void shareUmengSocialUtil(final Activity activity, View view, ShareInfoBean info) {
        SHARE_MEDIA platform;
        // Only the four share buttons lead to a share. Any other view id returns before anything
        // is built, so passing the wrong view does nothing.
        int id = view.getId();
        if (id == R.id.tv_wx) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (id == R.id.tv_pyq) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (id == R.id.tv_qq) {
            platform = SHARE_MEDIA.QQ;
        } else if (id == R.id.tv_wb) {
            platform = SHARE_MEDIA.SINA;
        } else {
            return;
        }
        // Only the URL comes from info; the title is always the app's name string, whatever info
        // holds.
        UMWeb web = new UMWeb(info.getUrl());
        web.setTitle(activity.getString(R.string.app_name));
        // Umeng reports the outcome later through this listener, which keeps the activity in order
        // to show the toast. onStart shows nothing, so the user sees a message only when the share
        // ends, fails or is cancelled.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable t) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                        Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
                    }
                })
                .share();
    }
}
