/*
 * Exposes device-security helpers to JavaScript under the module name AppSafe. It checks the app's
 * signing hash through AppSignCheck and root status through SystemInfo. It can also set or clear
 * the secure-window flag on the current activity, and it can kill the app's own process. The
 * window and process work is posted to the current activity's UI thread, and the promises resolve
 * without waiting for that work to run.
 */
package com.ralrorix.common.module;

import android.view.WindowManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.ralrorix.common.util.SystemInfo;
import com.ralrorix.common.util.safe.AppSignCheck;

public class AppSafeModule extends ReactContextBaseJavaModule {

    public static final String TAG = "AppSafe";

    public AppSafeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void checkAppSHA(String sha,Promise promise){
        // A null hash does not reject: it resolves with check set to false, so JS gets the same
        // map shape either way.
        WritableMap result = Arguments.createMap();
        if(sha!=null) {
            result.putBoolean("check",new AppSignCheck(getCurrentActivity(),sha).check());
        }else{
            result.putBoolean("check",false);
        }
        promise.resolve(result);
    }

    @ReactMethod
    public void disableScreenshots(Promise promise) {
        // With no current activity nothing is posted, yet the promise still resolves with
        // "success", so that result does not show whether the flag was set.
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getCurrentActivity().getWindow() != null)
                        getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            });
        }
        promise.resolve("success");
    }

    @ReactMethod
    public void enableScreenshots(Promise promise) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getCurrentActivity().getWindow() != null)
                        getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            });
        }
        promise.resolve("success");
    }

    @ReactMethod
    public void checkSystemRoot(Promise promise) {
        WritableMap result = Arguments.createMap();
        result.putBoolean("check", SystemInfo.isRooted());
        promise.resolve(result);
    }

    @ReactMethod
    public void exitApp() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
    }

    @Override
    public String getName() {
        // TAG doubles as the name JavaScript uses to reach this module.
        return TAG;
    }
}
