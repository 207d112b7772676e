/*
 * Passes alias and account calls from JavaScript to the PushUtil builder, and forwards
 * notifications that arrive natively to JS as device events. init creates one static instance and
 * getInstance returns it, so native push code reaches the same module that React registered. When
 * a notification is opened, its event, title, content and extra map are kept. When JS calls
 * onReactLoaded, that stored message is emitted again, so an open that happened before JS
 * listeners existed can still reach them. Emits are posted to the current activity's UI thread and
 * are skipped, with only a log line, when no activity is attached.
 */
package com.ralrorix.common.module;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.ralrorix.common.push.PushUtil;

import java.util.Map;

public class MobilePushModule extends ReactContextBaseJavaModule {

    public static final String TAG = "MobilePushModule";

    private static MobilePushModule mInstance;
    private String mLastEvent;
    private String mLastTitle;
    private String mLastContent;
    private Map<String,String> mLastExtra;

    public static MobilePushModule init(ReactApplicationContext reactContext){
        // Later calls return the first instance and ignore the context passed to them.
        if(mInstance==null){
            mInstance = new MobilePushModule(reactContext);
        }
        return mInstance;
    }

    public static MobilePushModule getInstance(){
        // Returns null until init has run.
        return mInstance;
    }

    private MobilePushModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void setAlias(final String alisa){
        // Alias changes run on the UI thread. With no activity attached the call is dropped
        // without any signal.
        if(getCurrentActivity()!=null){
            getCurrentActivity().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            PushUtil.getInstance().getPushBuilder().setAlias(alisa);
                        }
                    }
            );
        }
    }

    @ReactMethod
    public void unsetAlias(final String alisa){
        if(getCurrentActivity()!=null){
            getCurrentActivity().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            PushUtil.getInstance().getPushBuilder().unsetAlias(alisa);
                        }
                    }
            );
        }
    }

    @ReactMethod
    public void setAccount(String s){
        // Unlike the alias calls, account changes run directly on the calling thread and need no
        // activity.
        PushUtil.getInstance().getPushBuilder().setAccount(s);

    }
    @ReactMethod
    public void unsetAccount(String s){
        PushUtil.getInstance().getPushBuilder().unsetAccount(s);
    }

    @ReactMethod
    public void onReactLoaded(){
        sendLastMessageAgain();
    }

    @ReactMethod
    public void getRegistrationID(final Promise promise) {
        // Only IllegalViewOperationException becomes a rejection; any other exception propagates
        // out of this method.
        try {
            String registrationID = PushUtil.getInstance().getPushBuilder().getRegistrationID();
            promise.resolve(registrationID);
        } catch (IllegalViewOperationException e) {
            promise.reject("RegistrationID", e);
        }
    }

    private void sendPushMessageToJs(final String event,final String title,final String content,final Map<String,String> extra){
        final WritableMap params = Arguments.createMap();
        params.putString("title",title);
        params.putString("content",content);
        // The extra map is copied into a nested string map. A null extra leaves out the extra key
        // entirely.
        if(extra!=null) {
            WritableMap extraParam = Arguments.createMap();
            for (String key : extra.keySet()) {
                extraParam.putString(key,extra.get(key));
            }
            params.putMap("extra",extraParam);
        }
        Log.d(TAG,"sendPushMessageToJs>>"+event+","+params.toString());
        // Only opened notifications are kept for replay. They are stored even when no activity is
        // attached, and each new open overwrites the previous one.
        if(event.equals("onNotificationOpened")){
            mLastEvent = event;
            mLastTitle = title;
            mLastContent = content;
            mLastExtra = extra;
        }
        if(getCurrentActivity()!=null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(event, params);
                }
            });
        }else{
            Log.e(TAG,"sendPushMessageToJs>>getCurrentActivity()==null");
        }
    }

    /**
     * The stored fields are cleared once the replay is posted to the UI thread. If no activity is
     * attached, the message stays stored for a later call.
     */
    public void sendLastMessageAgain(){
        if(mLastEvent!=null){
            final WritableMap params = Arguments.createMap();
            params.putString("title",mLastTitle);
            params.putString("content",mLastContent);
            if(mLastExtra!=null) {
                WritableMap extraParam = Arguments.createMap();
                for (String key : mLastExtra.keySet()) {
                    extraParam.putString(key,mLastExtra.get(key));
                }
                params.putMap("extra",extraParam);
            }
            if(getCurrentActivity()!=null) {
                // The event is copied into a final local because the runnable needs one, and the
                // field is cleared below before the runnable may run.
                final String event = mLastEvent;
                getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit(event, params);
                    }
                });
                mLastEvent=null;
                mLastTitle=null;
                mLastContent=null;
                mLastExtra=null;
            }else{
                Log.e(TAG,"sendPushMessageToJs>>getCurrentActivity()==null");
            }
        }
    }

    public void onNotificationMessageOpened(String title,String content,Map<String,String> extra){
        sendPushMessageToJs("onNotificationOpened",title,content,extra);
    }

    public void onNotificationMessage(String title,String content,Map<String,String> extra){
        sendPushMessageToJs("onNotification",title,content,extra);
    }

    public void onReceiveCustomMessage(String content,Map<String,String> extra){
        // JS listens for onNotificationOpened, onNotification and onReceiveCustomMessage. Custom
        // messages have no title, so their title is sent as null.
        sendPushMessageToJs("onReceiveCustomMessage",null,content,extra);
    }

    @Override
    public String getName() {
        return "MobilePush";
    }
}
