// Stand-in for React Native's Promise (host program): the JS promise a @ReactMethod settles.
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public interface Promise {
    void resolve(@Nullable Object value);

    void reject(String code, String message);

    void reject(String code, Throwable throwable);
}
