/*
 * Lets JS render a native view named "WheelPicker". Each instance is a NumberPicker built on the
 * themed context, and the manager maps no props.
 */
package com.ralrorix.common.view.picker;

import android.widget.NumberPicker;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class WheelPickerManager extends ViewManager<NumberPicker> {

    @Override
    public String getName() {
        return "WheelPicker";
    }

    @Override
    protected NumberPicker createViewInstance(ThemedReactContext reactContext) {
        return new NumberPicker(reactContext);
    }
}
