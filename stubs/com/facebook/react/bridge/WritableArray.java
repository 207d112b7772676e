// Stand-in for React Native's WritableArray (host program): a JS array built in native code.
package com.facebook.react.bridge;

public interface WritableArray {
    void pushMap(ReadableMap map);
}
