// Stand-in for React Native's NativeModule interface (host program).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();
}
