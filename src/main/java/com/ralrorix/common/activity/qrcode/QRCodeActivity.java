/*
 * Builds the screen in code as a title above a camera preview. It opens the first back camera in
 * onResume, releases it in onPause, and decodes each preview frame with a ZXing QR reader. The
 * camera and the preview surface can become ready in either order, so onResume and surfaceCreated
 * both call startPreview, which starts only once both exist. Frames reach onPreviewFrame through
 * the callback set on the camera, and the first successful decode sets the result and finishes.
 */
package com.ralrorix.common.activity.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Scans a QR code with the back camera. The first code read finishes the activity with RESULT_OK
 * and the code's text as the result's data Uri; back finishes it with RESULT_CANCELED.
 */
public class QRCodeActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "QRCodeActivity";

    private final QRCodeReader mReader = new QRCodeReader();
    private Camera mCamera;
    private Camera.Size mPreviewSize;
    // The preview surface, once it exists.
    private SurfaceHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // The caller's "title" extra labels the scan.
        title.setText(getIntent().getStringExtra("title"));
        title.setPadding(24, 24, 24, 24);
        layout.addView(title);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        // A height of 0 with weight 1 gives the preview all the height left under the title.
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // A camera that is not back-facing is skipped. Once a camera opens, mCamera is no longer
        // null, which ends the loop, so at most one camera is opened.
        for (int id = 0; mCamera == null && id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != Camera.CameraInfo.CAMERA_FACING_BACK) {
                continue;
            }
            try {
                mCamera = Camera.open(id);
            } catch (RuntimeException e) {
                // In use by another app, or the camera permission is not granted.
                Log.e(TAG, "open camera " + id, e);
                // After a failed open, no other camera is tried.
                break;
            }
            // getRotation returns 0 to 3, so degrees is 0, 90, 180 or 270. For example, a sensor
            // orientation of 90 with rotation 1 gives (90 - 90 + 360) % 360 = 0.
            int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
            mCamera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
            // The size is read once and used to lay out every frame's bytes in onPreviewFrame.
            mPreviewSize = mCamera.getParameters().getPreviewSize();
            // Frames arrive on the thread that opened the camera, which here is the main thread.
            mCamera.setPreviewCallback(this);
            startPreview();
        }
        if (mCamera == null) {
            // No usable back camera: nothing can be scanned, which reads as a cancel.
            finish();
        }
    }

    @Override
    protected void onPause() {
        // The callback is cleared before release so that no frame is delivered for a released
        // camera. Nulling mCamera lets the next onResume open the camera again.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void startPreview() {
        // Whichever of onResume and surfaceCreated comes second is the call that actually starts
        // the preview.
        if (mCamera != null && mHolder != null) {
            try {
                mCamera.setPreviewDisplay(mHolder);
                mCamera.startPreview();
            } catch (IOException e) {
                Log.e(TAG, "start preview", e);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropping the holder keeps startPreview off a destroyed surface. The camera itself stays
        // open until onPause.
        mHolder = null;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /** Decodes one NV21 preview frame (its first width*height bytes are the luminance). */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames still queued after finish() are ignored, so the result is set only once.
        if (isFinishing()) {
            return;
        }
        int width = mPreviewSize.width;
        int height = mPreviewSize.height;
        // The crop rectangle is the whole frame, (0, 0, width, height), and false means the frame
        // is not mirrored.
        PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // HybridBinarizer turns luminance into black and white bits. decode throws a
            // ReaderException subclass when it finds no readable code.
            String text = mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // The decoded text becomes the result Uri as it is, with no check on its form.
            setResult(RESULT_OK, new Intent().setData(Uri.parse(text)));
            finish();
        } catch (ReaderException e) {
            // No QR code in this frame: keep scanning.
        } finally {
            // The reader's state is reset after every frame, on success and on failure alike.
            mReader.reset();
        }
    }
}
