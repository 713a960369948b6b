package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for Umeng share's PlatformConfig: the app ids registered for each platform at
 * start-up.
 */
public class PlatformConfig {

    private static final Map<SHARE_MEDIA, APPIDPlatform> configs = new EnumMap<>(SHARE_MEDIA.class);

    /**
     * The secret is only needed to trade a WeChat sign-in for a token, which this stand-in
     * cannot do, so it is not kept.
     */
    public static void setWeixin(String appId, String appSecret) {
        APPIDPlatform weixin = new APPIDPlatform(appId);
        configs.put(SHARE_MEDIA.WEIXIN, weixin);
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, weixin);
    }

    /**
     * The platform's settings; an empty one (null app id) when none were registered.
     */
    public static APPIDPlatform getPlatform(SHARE_MEDIA media) {
        APPIDPlatform platform = configs.get(media);
        return platform != null ? platform : new APPIDPlatform(null);
    }

    public static class APPIDPlatform {

        private final String appId;

        APPIDPlatform(String appId) {
            this.appId = appId;
        }

        public String getAppid() {
            return appId;
        }
    }
}
