// Stand-in for React Native's ReactApplication (host program).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
