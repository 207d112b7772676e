/*
 * Gives JS a native module named "AliYunOss". The class defines only its constructor and that
 * name, and no methods that JS can call.
 */
package com.ralrorix.common.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class AliYunOssModule extends ReactContextBaseJavaModule {

    public AliYunOssModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AliYunOss";
    }
}
