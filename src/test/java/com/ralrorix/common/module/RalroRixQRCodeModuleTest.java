/*
 * Tests the QR scanner flow. JS starts QRCodeActivity for a result with a title, the activity
 * decodes camera preview frames, and its result is handed back to MainActivity to settle the
 * promise. The started and scanner fields carry the launch intent and the built scanner from
 * start() to answer(). Frames are built by hand at the preview size: first a blank frame that must
 * not finish the scanner, then one with a drawn code.
 */
package com.ralrorix.common.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.evrelin.AppTestBase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralrorix.common.activity.qrcode.QRCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.Arrays;

public class RalroRixQRCodeModuleTest extends AppTestBase {
    private Intent started;
    private QRCodeActivity scanner;

    /** JS starts the scanner; it opens on the back camera. */
    private Result start() {
        // The scanner needs a camera at index 0 to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Result result = promise("RalroRixQRCode", "startQRCode", "Scan the code");
        started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("Scan the code", started.getStringExtra("title"));
        scanner = Robolectric.buildActivity(QRCodeActivity.class, started).setup().get();
        return result;
    }

    /** Hands the scanner's result back to MainActivity. */
    private void answer() {
        ShadowActivity shadow = shadowOf(scanner);
        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent are delivered by hand to MainActivity.
        shadowOf(activity).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    @Test
    public void scanResolvesWithText() throws Exception {
        Result result = start();
        // The private camera is read through reflection, so the test can feed it preview frames.
        Field field = QRCodeActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The size fits a YUV 4:2:0 frame, with one luma byte per pixel plus half as many chroma
        // bytes; for example, 640×480 needs 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // All bytes at 0xFF make a uniformly bright frame with no code, so the scanner must keep
        // running.
        Arrays.fill(frame, (byte) -1);
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(scanner.isFinishing());
        String url = "https://example.org/t?id=42";
        BitMatrix code = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size.width, size.height);
        // Only the luma plane is written: each set module of the code turns pixel i, at column i %
        // width and row i / width, to 0.
        for (int i = 0; i < size.width * size.height; i++) {
            if (code.get(i % size.width, i / size.width)) frame[i] = 0;
        }
        shadowOf(camera).invokePreviewCallback(frame);
        answer();
        assertEquals(url, result.value);
    }

    @Test
    public void backRejectsZero() {
        Result result = start();
        scanner.onBackPressed();
        answer();
        // A back press finishes with RESULT_CANCELED, and that value as a string becomes the
        // rejection code.
        assertEquals(Activity.RESULT_CANCELED + "", result.code);
    }
}
