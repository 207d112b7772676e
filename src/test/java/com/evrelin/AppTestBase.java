package com.evrelin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.evrelin.module.CustomShareModule;
import com.ralrorix.common.module.MobilePushModule;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Starts the app as Android does and plays the JS side through the React Native stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected ReactInstanceManager host;

    @Before
    public void startApp() throws Exception {
        // Robolectric keeps static fields between tests; the app starts once per process.
        setStatic(MobilePushModule.class, "mInstance", null);
        ((Collection<?>) getStatic(CustomShareModule.class, "sModules")).clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        host = ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    /** Calls a @ReactMethod as JS does, without a promise, and runs what it posts. */
    protected void call(String module, String method, Object... args) {
        host.invoke(module, method, args);
        idle();
    }

    /** Calls a @ReactMethod that settles a promise; the promise is the last argument. */
    protected Result promise(String module, String method, Object... args) {
        Result result = new Result();
        Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
        all[args.length] = result;
        call(module, method, all);
        return result;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the JS side: events ("emit name data") and the host's own promises. */
    protected static List<String> js() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNativeJS")) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A JS promise: what it was settled with, if it was. */
    public static class Result implements Promise {
        public boolean settled;
        public Object value;
        public String code;
        public String message;

        @Override
        public void resolve(Object value) {
            settled = true;
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            settled = true;
            this.code = code;
            this.message = message;
        }

        @Override
        public void reject(String code, Throwable throwable) {
            reject(code, String.valueOf(throwable));
        }
    }
}
