/*
 * Lets JS render a native view named "AutoHeightWebView". Each instance is a WebView with default
 * settings, and the manager maps no props.
 */
package com.ralrorix.common.view.webview;

import android.webkit.WebView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class AutoHeightWebViewManager extends ViewManager<WebView> {

    @Override
    public String getName() {
        return "AutoHeightWebView";
    }

    @Override
    protected WebView createViewInstance(ThemedReactContext reactContext) {
        return new WebView(reactContext);
    }
}
