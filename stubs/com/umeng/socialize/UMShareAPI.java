// Stand-in for the Umeng share SDK (not served): keeps the share config and signs in with a
// platform by asking its app through an activity for result; the answer (RESULT_OK with the
// user's info as extras, else a cancel) comes back through onActivityResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The request code of a sign-in; WeChat's answer comes back under it too. */
    public static final int REQUEST_AUTH = 0x554d;
    /** The action a platform's app is asked to sign in with. */
    private static final String ACTION_AUTH = "com.umeng.socialize.AUTH";
    private static UMShareAPI sInstance;

    private UMShareConfig mConfig = new UMShareConfig();
    private SHARE_MEDIA mPendingPlatform;
    private UMAuthListener mPendingListener;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        mConfig = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String app = PlatformConfig.appOf(platform);
        String[] keys = PlatformConfig.of(platform);
        if (keys == null || !installed(activity, app)) {
            listener.onError(platform, 0, new IllegalStateException(platform + " is not configured or " + app + " is not installed"));
            return;
        }
        mPendingPlatform = platform;
        mPendingListener = listener;
        activity.startActivityForResult(new Intent(ACTION_AUTH).setPackage(app).putExtra("appId", keys[0]), REQUEST_AUTH);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMAuthListener listener = mPendingListener;
        if (requestCode != REQUEST_AUTH || listener == null) {
            return;
        }
        mPendingListener = null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel(mPendingPlatform, 0);
            return;
        }
        Map<String, String> info = new HashMap<>();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                info.put(key, String.valueOf(extras.get(key)));
            }
        }
        listener.onComplete(mPendingPlatform, 0, info);
    }

    static boolean installed(Context context, String app) {
        try {
            context.getPackageManager().getPackageInfo(app, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
