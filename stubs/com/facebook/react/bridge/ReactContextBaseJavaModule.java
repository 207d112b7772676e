// Stand-in for React Native's ReactContextBaseJavaModule (host program).
package com.facebook.react.bridge;

import android.app.Activity;

import javax.annotation.Nullable;

public abstract class ReactContextBaseJavaModule extends BaseJavaModule {
    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    protected final @Nullable Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }
}
