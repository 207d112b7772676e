// Stand-in for React Native's ViewManager (host program): makes the native view behind a JS
// component. Like React Native's, it is also a native module.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.BaseJavaModule;

public abstract class ViewManager<T extends View> extends BaseJavaModule {
    protected abstract T createViewInstance(ThemedReactContext reactContext);
}
