/*
 * Gives JS a native module named "ImagePicker". The class defines only its constructor and that
 * name, and no methods that JS can call.
 */
package com.ralrorix.common.module.imagepicker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class PickerModule extends ReactContextBaseJavaModule {

    public PickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ImagePicker";
    }
}
