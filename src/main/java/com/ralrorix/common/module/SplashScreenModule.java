/*
 * Gives JS a native module named "SplashScreen". The class defines only its constructor and that
 * name, and no methods that JS can call.
 */
package com.ralrorix.common.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class SplashScreenModule extends ReactContextBaseJavaModule {

    public SplashScreenModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SplashScreen";
    }
}
