/*
 * Native module registered as PermissionsManager that answers a permission request from JavaScript
 * with granted, denied or never_ask_again. Devices below Android M, and devices from a fixed list
 * of brands, skip the system dialog. On those, the module probes the resource directly: it opens
 * the camera, starts an audio recording, or creates a directory on external storage. Other devices
 * use the standard request flow. Each request stores a callback in mCallbacks under a fresh
 * request code, and onRequestPermissionsResult runs that callback and then removes it. That flow
 * needs the host activity to implement PermissionAwareActivity.
 */
package com.ralrorix.common.module;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.SparseArray;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.io.File;

public class PermissionsManagerModule extends ReactContextBaseJavaModule implements PermissionListener {


  /**
   * Incremented after each system request, so callbacks still pending in mCallbacks never share a
   * key.
   */
  private int mRequestCode = 0;
  private static final String ERROR_INVALID_ACTIVITY = "E_INVALID_ACTIVITY";
  private final SparseArray<Callback> mCallbacks;
  private final String GRANTED = "granted";
  private final String DENIED = "denied";
  private final String NEVER_ASK_AGAIN = "never_ask_again";

  PermissionsManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mCallbacks = new SparseArray<>();
  }

  private boolean isSpecial(){
    // Build.BRAND is lowercased before each comparison, so its case does not matter. Any device
    // below M also counts, whatever its brand.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            Build.BRAND.toLowerCase().equals("smartisan") ||
            Build.BRAND.toLowerCase().equals("xiaomi") ||
            Build.BRAND.toLowerCase().equals("oppo") ||
            Build.BRAND.toLowerCase().equals("vivo") ||
            Build.BRAND.toLowerCase().equals("lenovo") ||
            Build.BRAND.toLowerCase().equals("meizu")){
      return true;
    }
    return false;
  }

  @TargetApi(Build.VERSION_CODES.M)
  @ReactMethod
  public void requestPermission(final String permission, final Promise promise) {
    if(isSpecial()){
      specialRequestPermission(permission,promise);
    }else{
      commonRequestPermission(permission,promise);
    }
  }

  /**
   * This method and onRequestPermissionsResult both lock the module, so mCallbacks and
   * mRequestCode are never changed by the two at once.
   */
  private synchronized void commonRequestPermission(final String permission, final Promise promise){
    Context context = getReactApplicationContext().getBaseContext();
    // Below M, permissions are granted at install time, so checking this process's pid and uid is
    // the whole answer.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      int permissionCheck = context.checkPermission(
              permission,
              Process.myPid(),
              Process.myUid());
      promise.resolve(permissionCheck == PackageManager.PERMISSION_GRANTED ? GRANTED:DENIED);
      return;
    }

    if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
      promise.resolve(GRANTED);
    } else {
      try {
        PermissionAwareActivity awareActivity = getPermissionAwareActivity();
        // The callback is stored before requestPermissions is called, so it is already there when
        // the result arrives.
        this.mCallbacks.put(this.mRequestCode, new Callback() {
          @Override
          public void invoke(Object... params) {
            // params holds the grant array and then the activity, in the order
            // onRequestPermissionsResult passes them.
            int[] grantResults = (int[]) params[0];
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
              promise.resolve(GRANTED);
            } else {
              PermissionAwareActivity activity = (PermissionAwareActivity) params[1];
              // If the system would still show a rationale, the refusal counts as a plain denial.
              // Otherwise it is read as the user choosing not to be asked again.
              if (activity.shouldShowRequestPermissionRationale(permission)) {
                promise.resolve(DENIED);
              } else {
                promise.resolve(NEVER_ASK_AGAIN);
              }
            }
          }
        });
        awareActivity.requestPermissions(new String[]{permission}, this.mRequestCode, this);
        this.mRequestCode++;
      } catch (IllegalStateException e) {
         // If no activity is attached, or the activity does not implement PermissionAwareActivity,
         // the promise rejects with E_INVALID_ACTIVITY.
         promise.reject(ERROR_INVALID_ACTIVITY, e);
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  private PermissionAwareActivity getPermissionAwareActivity() {
      Activity activity = getCurrentActivity();
      if (activity == null) {
          throw new IllegalStateException("Tried to use permissions API while not attached to an Activity.");
      } else if (!(activity instanceof PermissionAwareActivity)) {
          throw new IllegalStateException("Tried to use permissions API but the host Activity doesn't implement PermissionAwareActivity.");
      } else {
          return (PermissionAwareActivity) activity;
      }
  }

  @Override
  public synchronized boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Returning true once no callbacks remain tells the activity it can drop this listener.
    this.mCallbacks.get(requestCode).invoke(grantResults, this.getPermissionAwareActivity());
    this.mCallbacks.remove(requestCode);
    return this.mCallbacks.size() == 0;
  }


  @TargetApi(Build.VERSION_CODES.M)
  private void specialRequestPermission(String permission,Promise promise){
    // Only camera, microphone and storage are handled this way, and both storage permissions share
    // one probe. Any other permission is rejected with a message naming the device brand.
    switch(permission){
      case android.Manifest.permission.CAMERA:
        requestCameraPermission(promise);
        break;
      case android.Manifest.permission.RECORD_AUDIO:
        requestAudioPermission(promise);
        break;
      case android.Manifest.permission.WRITE_EXTERNAL_STORAGE:
      case android.Manifest.permission.READ_EXTERNAL_STORAGE:
        checkStoragePermission(promise);
        break;
      default:
        promise.reject("request permission failed","request permission at "+Build.BRAND+" phone need be in special way, "+permission+" have not be supported yet."
        +"If you want to request it, please add support codes at method\"specialRequestPermission\" at "+getClass().getName()+".");
        break;
    }
  }

  private void requestCameraPermission(Promise promise){
    // The camera counts as granted if it opens and its parameters can be read and written back
    // without throwing. A release that throws also turns the answer to denied.
    boolean result = true;
    Camera mCamera = null;
    try {
      mCamera = Camera.open();
      Camera.Parameters mParameters=mCamera.getParameters();
      mCamera.setParameters(mParameters);
    }catch(Exception e){
      result = false;
    }finally {
      if (mCamera != null) {
        try {
          mCamera.release();
        } catch (Exception e) {
          result = false;
          e.printStackTrace();
        }
      }
    }
    if (promise != null) {
      promise.resolve(result ? GRANTED : DENIED);
    }
  }

  private void requestAudioPermission(Promise promise){
    boolean result = false;
    try{
      // Probes at 44100 Hz, stereo, 16-bit PCM. Access counts as granted only if the recorder
      // actually reaches RECORDING state. It is stopped if it records, and released either way.
      int minbuffer = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
      AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, minbuffer);
      boolean recording = true;
      try {
        audioRecord.startRecording();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }finally {
        if(audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
          recording = false;
        }
        if (recording) {
          audioRecord.stop();
        }
        audioRecord.release();
      }
      result = recording;
    }catch (Exception e){
      e.printStackTrace();
    }
    if(promise!=null){
      promise.resolve(result?GRANTED:DENIED);
    }
  }

  private void checkStoragePermission(Promise promise){
    boolean result = false;
    try{
      ReactApplicationContext reactContext = getReactApplicationContext();
      String appPackageName = reactContext.getPackageName();
      // Each probe builds a new path under the package's folder on external storage, named by the
      // current time in milliseconds. mkdirs returns true only if it created the directory, and
      // the directory is not removed afterwards.
      String basePath = Environment.getExternalStorageDirectory().toString() + "/" + appPackageName+"/"+System.currentTimeMillis()+"/";
      File fileDir = new File(basePath);
      if(fileDir.mkdirs()&&fileDir.exists()){
        result = true;
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    if(promise!=null){
      promise.resolve(result?GRANTED:DENIED);
    }
  }

  @Override
  public String getName() {
        return "PermissionsManager";
  }
}
