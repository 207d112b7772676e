// Stand-in for React Native's JavaOnlyArray (host program): a plain Java list in place of the
// bridge's native array.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class JavaOnlyArray extends ArrayList<Object> implements WritableArray {
    @Override
    public void pushMap(ReadableMap map) {
        add(map);
    }
}
