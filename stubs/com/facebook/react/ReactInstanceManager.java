// Stand-in for React Native's ReactInstanceManager (host program). React Native's JS engine and
// bridge cannot run on the JVM, so this class does the host's part in plain Java: it builds the
// ReactApplicationContext once, registers every package's native modules and view managers by
// name, runs the main component, passes the activity's events on, and lets a caller play the JS
// side by invoking a module's @ReactMethod by module and method name.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class ReactInstanceManager {
    public static final String TAG = "ReactNative";
    /** The tag under which what reaches the JS side is logged. */
    public static final String JS_TAG = "ReactNativeJS";

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final String mJSBundleFile;
    private final String mJSMainModuleName;
    private final boolean mUseDeveloperSupport;
    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final Map<String, ViewManager> mViewManagers = new LinkedHashMap<>();
    private @Nullable ReactApplicationContext mCurrentReactContext;
    private @Nullable String mMainComponentName;
    private @Nullable Bundle mLaunchOptions;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile,
                         String jsMainModuleName, boolean useDeveloperSupport) {
        mApplication = application;
        mPackages = packages;
        mJSBundleFile = jsBundleFile;
        mJSMainModuleName = jsMainModuleName;
        mUseDeveloperSupport = useDeveloperSupport;
    }

    /**
     * Builds the context and registers every module synchronously on the first call, then returns
     * that same context afterwards, whereas React Native builds its context in the background.
     */
    public ReactApplicationContext createReactContext() {
        if (mCurrentReactContext == null) {
            ReactApplicationContext context = new ReactApplicationContext(mApplication);
            mCurrentReactContext = context;
            for (ReactPackage reactPackage : mPackages) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    // A module whose name is already taken replaces the earlier one here without
                    // error, whereas React Native rejects such a duplicate unless the module
                    // allows overriding.
                    mNativeModules.put(module.getName(), module);
                }
                for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                    mViewManagers.put(viewManager.getName(), viewManager);
                }
            }
            for (NativeModule module : mNativeModules.values()) {
                module.initialize();
            }
        }
        return mCurrentReactContext;
    }

    public void startReactApplication(String mainComponentName, @Nullable Bundle launchOptions) {
        createReactContext();
        mMainComponentName = mainComponentName;
        mLaunchOptions = launchOptions;
        String bundle = mUseDeveloperSupport ? "dev server module " + mJSMainModuleName : "bundle " + mJSBundleFile;
        // Only logs the component, the launch options and the bundle source; unlike React Native,
        // no JS is loaded or run.
        Log.i(TAG, "Running \"" + mainComponentName + "\" with " + Arguments.fromBundle(launchOptions) + " from " + bundle);
    }

    public @Nullable ReactApplicationContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public @Nullable String getMainComponentName() {
        return mMainComponentName;
    }

    public @Nullable Bundle getLaunchOptions() {
        return mLaunchOptions;
    }

    public Map<String, NativeModule> getNativeModules() {
        return Collections.unmodifiableMap(mNativeModules);
    }

    public Map<String, ViewManager> getViewManagers() {
        return Collections.unmodifiableMap(mViewManagers);
    }

    public void onHostResume(Activity activity) {
        createReactContext().onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        // The activity argument is ignored here, while React Native checks that it is the current
        // activity.
        createReactContext().onHostPause();
    }

    public void onHostDestroy(Activity activity) {
        createReactContext().onHostDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        createReactContext().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        createReactContext().onNewIntent(intent);
    }

    /**
     * Calls the @ReactMethod {@code methodName} of the module registered as {@code moduleName}, as
     * JS does. Arguments are plain values (String, Number, Boolean, Map, null) or a Promise or
     * Callback of the caller's; a Promise or Callback parameter left without an argument gets one
     * that logs what it is given under {@link #JS_TAG}.
     */
    public void invoke(String moduleName, String methodName, Object... args) {
        NativeModule module = mNativeModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module named " + moduleName);
        }
        String call = moduleName + "." + methodName;
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (args.length > types.length) {
                throw new IllegalArgumentException(call + " takes " + types.length + " arguments, got " + args.length);
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = i < args.length ? fromJS(call, types[i], args[i]) : jsSide(call, types[i]);
            }
            try {
                method.invoke(module, values);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            }
            return;
        }
        throw new IllegalArgumentException("No @ReactMethod " + call);
    }

    @SuppressWarnings("unchecked")
    private static Object fromJS(String call, Class<?> type, Object value) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        if (value instanceof Map && !(value instanceof ReadableMap) && type == ReadableMap.class) {
            JavaOnlyMap map = new JavaOnlyMap();
            map.putAll((Map<String, Object>) value);
            return map;
        }
        if (value == null ? type.isPrimitive() : !box(type).isInstance(value)) {
            throw new IllegalArgumentException(call + ": " + value + " is not a " + type.getSimpleName());
        }
        return value;
    }

    private static Class<?> box(Class<?> type) {
        return type == boolean.class ? Boolean.class : type;
    }

    private static Object jsSide(final String call, Class<?> type) {
        if (type == Callback.class) {
            return new Callback() {
                @Override
                public void invoke(Object... args) {
                    Log.i(JS_TAG, call + " callback " + Arrays.toString(args));
                }
            };
        }
        if (type == Promise.class) {
            return new Promise() {
                @Override
                public void resolve(@Nullable Object value) {
                    Log.i(JS_TAG, call + " resolve " + value);
                }

                @Override
                public void reject(String code, String message) {
                    Log.i(JS_TAG, call + " reject " + code + " " + message);
                }

                @Override
                public void reject(String code, Throwable throwable) {
                    reject(code, String.valueOf(throwable));
                }
            };
        }
        throw new IllegalArgumentException(call + " needs an argument of type " + type.getSimpleName());
    }
}
