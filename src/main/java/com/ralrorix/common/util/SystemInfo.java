package com.ralrorix.common.util;

import android.os.Build;

import java.io.File;

public class SystemInfo {

    private static final String[] SU_PATHS = {"/system/bin/", "/system/xbin/", "/system/sbin/",
            "/sbin/", "/vendor/bin/", "/su/bin/", "/data/local/xbin/", "/data/local/bin/"};

    /**
     * True when the device shows root: a build signed with test keys, or an su binary in one of
     * the usual system paths.
     */
    public static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
