/*
 * Registers this library's native modules and view managers with React Native, creating a new
 * instance of each for the given application context. createNativeModules returns thirteen
 * modules, and createViewManagers returns four view managers. PhotoViewManager appears in both
 * lists, as a separate instance each time.
 */
package com.ralrorix.common.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ralrorix.common.module.imagepicker.PickerModule;
import com.ralrorix.common.view.captcha.CaptchaViewManager;
import com.ralrorix.common.view.photoview.PhotoViewManager;
import com.ralrorix.common.view.picker.WheelPickerManager;
import com.ralrorix.common.view.webview.AutoHeightWebViewManager;

import java.util.ArrayList;
import java.util.List;

public class RalroRixReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {

        List<NativeModule> modules = new ArrayList<NativeModule>();
        modules.add(new RalroRixLoadingModule(reactContext));
        // PhotoViewManager is added here as a native module, and a second instance is added in
        // createViewManagers.
        modules.add(new PhotoViewManager(reactContext));
        modules.add(new RalroRixQRCodeModule(reactContext));
        modules.add(new RalroRixLocationModule(reactContext));
        modules.add(new AliYunOssModule(reactContext));
        // Obtained through the static MobilePushModule.init with the context, not through a
        // constructor like the other modules.
        modules.add(MobilePushModule.init(reactContext));
        modules.add(new ConfigStorageModule(reactContext));
        modules.add(new RNDeviceModule(reactContext));
        modules.add(new AppToolModule(reactContext));
        modules.add(new SplashScreenModule(reactContext));
        modules.add(new PermissionsManagerModule(reactContext));
        modules.add(new AppSafeModule(reactContext));
        modules.add(new PickerModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Only PhotoViewManager receives the context. The other three view managers are built with
        // no arguments.
        List<ViewManager> modules = new ArrayList<>();
        modules.add(new PhotoViewManager(reactContext));
        modules.add(new AutoHeightWebViewManager());
        modules.add(new CaptchaViewManager());
        modules.add(new WheelPickerManager());
        return modules;
    }

}
