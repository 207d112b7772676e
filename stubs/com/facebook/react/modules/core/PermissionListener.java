// Stand-in for React Native's PermissionListener (host program).
package com.facebook.react.modules.core;

public interface PermissionListener {
    /** Returns true when the listener is done and can be removed. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
