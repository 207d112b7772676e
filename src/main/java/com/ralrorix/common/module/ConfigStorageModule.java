/*
 * Gives JS a native module named "ConfigStorage". The class defines only its constructor and that
 * name, and no methods that JS can call.
 */
package com.ralrorix.common.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ConfigStorageModule extends ReactContextBaseJavaModule {

    public ConfigStorageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ConfigStorage";
    }
}
