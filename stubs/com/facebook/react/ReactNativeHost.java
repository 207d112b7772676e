// Stand-in for React Native's ReactNativeHost (host program): holds the app's settings and makes
// the one ReactInstanceManager from them.
package com.facebook.react;

import android.app.Application;

import java.util.List;

/**
 * Makes the ReactInstanceManager on first request and keeps it; unlike React Native's, there is no
 * clear().
 */
public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages(),
                    getJSBundleFile(), getJSMainModuleName(), getUseDeveloperSupport());
        }
        return mReactInstanceManager;
    }

    protected String getJSBundleFile() {
        return null;
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
