// Stand-in for React Native's SoLoader (host program): the JVM loads no native libraries, so init
// only notes that it ran.
package com.facebook.soloader;

import android.content.Context;
import android.util.Log;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
        Log.i("SoLoader", "init " + context.getPackageName() + ", exopackage " + nativeExopackage);
    }
}
