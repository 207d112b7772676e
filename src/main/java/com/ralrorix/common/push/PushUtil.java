package com.ralrorix.common.push;

import android.content.Context;

/**
 * Keeps the push client the app started, for the modules that call it.
 */
public class PushUtil {

    private static PushUtil mInstance;
    private PushBuilder mPushBuilder;

    /**
     * Keeps the builder; a later call replaces it.
     */
    public static void init(Context context, PushBuilder builder) {
        getInstance().mPushBuilder = builder;
    }

    public static PushUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PushUtil();
        }
        return mInstance;
    }

    public PushBuilder getPushBuilder() {
        return mPushBuilder;
    }
}
