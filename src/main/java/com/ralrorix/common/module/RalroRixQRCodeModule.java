/*
 * Lets JavaScript open a QR scan screen and receive the scanned value through a promise.
 * startQRCode stores the promise and starts QRCodeActivity for a result with request code 10. The
 * activity event listener, registered in the constructor, receives that result, settles the stored
 * promise and clears it. Results with another request code, or results that arrive with no pending
 * promise, are ignored.
 */
package com.ralrorix.common.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ralrorix.common.activity.qrcode.QRCodeActivity;

public class RalroRixQRCodeModule extends ReactContextBaseJavaModule {

    /**
     * Matched in onActivityResult to pick out this module's result from other results delivered to
     * the same listener.
     */
    private static final int REQUEST_QR_CODE = 10;

    private static final String TAG = "RalroRixQRCodeModule";
    /**
     * Pending scan promise. A new startQRCode call overwrites it directly, without rejecting the
     * old one.
     */
    private Promise mPromise;

    public RalroRixQRCodeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here is what routes activity results to this module. Without it the stored
        // promise would never be settled.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    public final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            Log.v(TAG, "onActivityResult>>" + data + "," + mPromise);
            if (requestCode == REQUEST_QR_CODE && mPromise != null) {
                // A cancel rejects with code "0", the value of RESULT_CANCELED. On RESULT_OK, the
                // scanned value is the string form of the returned data URI. Any other result
                // rejects with its result code.
                if (resultCode == Activity.RESULT_CANCELED) {
                    mPromise.reject(Activity.RESULT_CANCELED + "", "user cancel");
                } else if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data == null ? null : data.getData();
                    if (uri != null) {
                        mPromise.resolve(uri.toString());
                    } else {
                        mPromise.reject(resultCode + "", "no scan result");
                    }
                } else {
                    mPromise.reject(resultCode + "", "no scan result");
                }
                // The promise is cleared after any result is handled.
                mPromise = null;
            }

        }
    };

    /**
     * Rejects at once with E_ACTIVITY_DOES_NOT_EXIST when there is no current activity, before
     * mPromise is touched, so any pending scan promise stays as it is. subTitle is passed to the
     * scan screen as the "title" extra.
     */
    @ReactMethod
    public void startQRCode(String subTitle,Promise promise) {
        if (getCurrentActivity() == null) {
            promise.reject("E_ACTIVITY_DOES_NOT_EXIST", "no current activity");
            return;
        }
        mPromise = promise;
        Intent launchIntent = new Intent(getReactApplicationContext(), QRCodeActivity.class);
        launchIntent.putExtra("title", subTitle);
        getCurrentActivity().startActivityForResult(launchIntent, REQUEST_QR_CODE);
    }


    /**
     * JavaScript reaches this module as NativeModules.RalroRixQRCode.
     */
    @Override
    public String getName() {
        return "RalroRixQRCode";
    }
}
