// Stand-in for the npm library react-native-code-push (its native side is not part of this project): a package that
// registers nothing.
package com.microsoft.codepush.react;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class CodePush implements ReactPackage {
    public CodePush(String deploymentKey, Context context, boolean isDebugMode) {
    }

    /** The path of the JS bundle shipped in the app's assets; this stand-in downloads no updates. */
    public static String getJSBundleFile() {
        return "assets://index.android.bundle";
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
