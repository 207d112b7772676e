// Stand-in for React Native's ReadableMap (host program): a JS object handed to native code.
package com.facebook.react.bridge;

public interface ReadableMap {
    String getString(String name);
}
