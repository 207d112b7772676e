// Stand-in for the npm library react-native-smart-splash-screen: a full-screen dialog showing the
// app's launcher icon over the activity, until it is removed.
package com.reactnativecomponent.splashscreen;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class RCTSplashScreen {
    private static Dialog sSplash;

    public static void openSplashScreen(Activity activity, boolean isFullScreen) {
        ImageView image = new ImageView(activity);
        image.setImageResource(activity.getApplicationInfo().icon);
        image.setScaleType(ImageView.ScaleType.CENTER);
        image.setBackgroundColor(Color.WHITE);
        sSplash = new Dialog(activity, isFullScreen
                ? android.R.style.Theme_NoTitleBar_Fullscreen : android.R.style.Theme_NoTitleBar);
        sSplash.setContentView(image);
        sSplash.setCancelable(false);
        sSplash.show();
    }

    /** Removes the splash after {@code duration} ms; this stand-in has no animations. */
    public static void removeSplashScreen(Activity activity, int animationType, int duration) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sSplash != null) {
                    sSplash.dismiss();
                    sSplash = null;
                }
            }
        }, duration);
    }
}
