// Stand-in for React Native's Arguments (host program): makes plain Java maps and arrays, since
// the bridge's native ones cannot load on the JVM.
package com.facebook.react.bridge;

import android.os.Bundle;

import javax.annotation.Nullable;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    public static @Nullable WritableMap fromBundle(@Nullable Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        JavaOnlyMap map = new JavaOnlyMap();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return map;
    }
}
