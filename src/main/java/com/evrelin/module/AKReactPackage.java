/*
 * Supplies React Native with three native modules, each built on the given application context,
 * and with no view managers. The host calls createNativeModules and createViewManagers when it
 * builds its registries of modules and views.
 */
package com.evrelin.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ralrorix.socialshare.SocialShareModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own native modules. SocialShareModule is registered here, as no other package does.
 */
public class AKReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<NativeModule>();
        modules.add(new CustomShareModule(reactContext));
        modules.add(new NetPhoneModule(reactContext));
        modules.add(new SocialShareModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returns a fresh empty list, so this package adds modules only.
        return new ArrayList<>();
    }
}
