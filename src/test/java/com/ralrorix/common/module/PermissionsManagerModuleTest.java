/*
 * Tests PermissionsManager.requestPermission. The call starts the system permission dialog for a
 * result and settles the promise only when the answer comes back. A denial is reported as "denied"
 * when a rationale may still be shown, and as "never_ask_again" when it may not. For the brand set
 * through ShadowBuild, the module answers from probes instead of a dialog.
 */
package com.ralrorix.common.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.evrelin.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;

public class PermissionsManagerModuleTest extends AppTestBase {
    private static final String CAMERA = Manifest.permission.CAMERA;

    /** JS asks for the camera; the user answers the system's permission dialog. */
    private Object request(int grant, boolean rationale) {
        Result result = promise("PermissionsManager", "requestPermission", CAMERA);
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{CAMERA}, dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // The promise stays pending until the dialog's answer arrives.
        assertFalse(result.settled);
        // The rationale is set before the answer is delivered, and the two denial outcomes below
        // differ only in this value.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, rationale);
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent(dialog).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grant}));
        return result.value;
    }

    @Test
    public void requestPermission() {
        assertEquals("granted", request(PackageManager.PERMISSION_GRANTED, false));
    }

    @Test
    public void deniedWithAndWithoutRationale() {
        assertEquals("denied", request(PackageManager.PERMISSION_DENIED, true));
        assertEquals("never_ask_again", request(PackageManager.PERMISSION_DENIED, false));
    }

    @Test
    public void specialBrandProbes() {
        ShadowBuild.setBrand("Xiaomi"); // reset by Robolectric after the test
        // With a camera registered, CAMERA resolves "granted" without starting any dialog.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        assertEquals("granted", promise("PermissionsManager", "requestPermission", CAMERA).value);
        Result contacts = promise("PermissionsManager", "requestPermission", Manifest.permission.READ_CONTACTS);
        assertEquals("request permission failed", contacts.code);
        // READ_CONTACTS rejects with this code, and no dialog is started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
