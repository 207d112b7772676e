// Stand-in for React Native's BaseJavaModule (host program).
package com.facebook.react.bridge;

import java.util.Map;

import javax.annotation.Nullable;

public abstract class BaseJavaModule implements NativeModule {
    public @Nullable Map<String, Object> getConstants() {
        return null;
    }

    @Override
    public void initialize() {
    }
}
