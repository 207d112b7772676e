/*
 * Lets JS render a native view named "CaptchaView". Each instance is a bare ImageView on the
 * themed context, and the manager maps no props.
 */
package com.ralrorix.common.view.captcha;

import android.widget.ImageView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class CaptchaViewManager extends ViewManager<ImageView> {

    @Override
    public String getName() {
        return "CaptchaView";
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }
}
