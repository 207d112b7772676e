/*
 * Lets JS render a native view named "PhotoView". Each instance is a bare ImageView, the manager
 * maps no props, and its constructor ignores the React context it is given.
 */
package com.ralrorix.common.view.photoview;

import android.widget.ImageView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class PhotoViewManager extends ViewManager<ImageView> {

    public PhotoViewManager(ReactApplicationContext reactContext) {
    }

    @Override
    public String getName() {
        return "PhotoView";
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }
}
