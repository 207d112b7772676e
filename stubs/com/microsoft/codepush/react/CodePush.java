// Stand-in for the npm library react-native-code-push (its native side is not part of this project): a package that
// registers nothing.
package com.microsoft.codepush.react;

import android.content.Context;

import com.facebook.react.shell.MainReactPackage;

public class CodePush extends MainReactPackage {
    public CodePush(String deploymentKey, Context context, boolean isDebugMode) {
    }

    /** The path of the JS bundle shipped in the app's assets; this stand-in downloads no updates. */
    public static String getJSBundleFile() {
        return "assets://index.android.bundle";
    }
}
