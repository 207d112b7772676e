/*
 * Shows and hides one spinning progress overlay for JavaScript under the name RalroRixLoading. The
 * overlay is kept in one field so that hide can dismiss what show created.
 */
package com.ralrorix.common.module;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.kaopiz.kprogresshud.KProgressHUD;

public class RalroRixLoadingModule extends ReactContextBaseJavaModule {

    public static final String TAG = "RalroRixLoadingModule";
    private KProgressHUD mKProgressHUD;
    public RalroRixLoadingModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Log.d(TAG,"RalroRixLoadingModule>>init");
    }

    @ReactMethod
    public void hide(){
        // Calling hide when nothing is showing does nothing.
        if(mKProgressHUD!=null&&mKProgressHUD.isShowing()){
            mKProgressHUD.dismiss();
        }
    }

    @ReactMethod
    public void show(String label,boolean cancellable){
        try {
            // A show call while an overlay is visible is ignored, so the first label stays. The
            // overlay is built on the current activity if there is one, otherwise on the
            // application context.
            if (mKProgressHUD == null || !mKProgressHUD.isShowing()) {
                mKProgressHUD = KProgressHUD.create(getCurrentActivity()!=null?getCurrentActivity():getReactApplicationContext())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel(label)
                        .setCancellable(cancellable)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
            }
        }catch(Exception e){
            // Failures while building or showing the overlay are only printed; JS receives no
            // error.
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "RalroRixLoading";
    }
}
