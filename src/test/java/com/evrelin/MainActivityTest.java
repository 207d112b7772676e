/*
 * Starts the app through AppTestBase and checks what the React host was built with, plus the
 * lifetimes of two dialogs. The first test checks the main component, the launch options, the
 * exact sets of native module and view manager names, that the host's current activity is the
 * launched one, and that the splash dialog showing at start is gone after 500 ms of main-looper
 * time. The second test checks that the loading dialog shows its label, hides on request and is
 * dismissed when the activity pauses.
 */
package com.evrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startRunsTheMainComponentWithEveryPackage() {
        assertEquals("EvreLin", host.getMainComponentName());
        Bundle options = host.getLaunchOptions();
        assertEquals("PRO", options.getString("hostKey"));
        // The default of true makes the assertion fail when the key is absent, so the key must be
        // present and false.
        assertFalse(options.getBoolean("isCanChangeEvn", true));
        assertFalse(options.getBoolean("isShowEvn", true));
        // This is an exact set comparison: adding or removing any module in any package breaks it.
        assertEquals(new HashSet<>(Arrays.asList("RalroRixLoading", "PhotoView", "RalroRixQRCode", "AMapLocation",
                "AliYunOss", "MobilePush", "ConfigStorage", "RNDevice", "AppTool", "SplashScreen", "PermissionsManager",
                "AppSafe", "ImagePicker", "CustomShare", "NetPhone", "UmengShare")), host.getNativeModules().keySet());
        assertEquals(new HashSet<>(Arrays.asList("PhotoView", "AutoHeightWebView", "CaptchaView", "WheelPicker")),
                host.getViewManagers().keySet());
        assertSame(activity, host.getCurrentReactContext().getCurrentActivity());
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        // Moves the main looper's clock forward 500 ms, which runs the delayed work that hides the
        // splash.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(splash.isShowing());
    }

    @Test
    public void loadingHudShowsItsLabelHidesAndIsDismissedOnPause() {
        call("RalroRixLoading", "show", "Wait", true);
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertTrue(shadowOf(hud.getWindow().getDecorView()).innerText().contains("Wait"));
        call("RalroRixLoading", "hide");
        assertFalse(hud.isShowing());

        // The HUD is shown without hide being called, so only the pause can dismiss it.
        call("RalroRixLoading", "show", "Again", false);
        hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        controller.pause();
        assertFalse(hud.isShowing());
    }
}
