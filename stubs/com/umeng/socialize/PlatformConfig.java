// Stand-in for the Umeng share SDK (not served): keeps each platform's keys under its app's package.
// A platform with no keys can neither be shared to nor signed in with.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> CONFIGS = new HashMap<>();

    public static void setWeixin(String appId, String secret) {
        CONFIGS.put(appOf(SHARE_MEDIA.WEIXIN), new String[]{appId, secret});
    }

    public static void setQQZone(String appId, String key) {
        CONFIGS.put(appOf(SHARE_MEDIA.QQ), new String[]{appId, key});
    }

    public static void setSinaWeibo(String appKey, String secret, String redirectUrl) {
        CONFIGS.put(appOf(SHARE_MEDIA.SINA), new String[]{appKey, secret, redirectUrl});
    }

    /** The package of the app that serves the platform. */
    static String appOf(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mm";
        }
    }

    /** The platform's keys, or null when it was not configured. */
    static String[] of(SHARE_MEDIA platform) {
        return CONFIGS.get(appOf(platform));
    }
}
