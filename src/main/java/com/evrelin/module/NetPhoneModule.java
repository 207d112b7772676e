/*
 * Bridges a native calling SDK to JavaScript. The constructor initialises the SDK. connectToCCP
 * registers this module's eventCallBack as the SDK callback and then connects, and the call
 * methods act on the id of the last dialled call. SDK events become named messages that are
 * emitted to JavaScript as EventReminder device events.
 */
package com.evrelin.module;

import com.CCP.phone.NativeInterface;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class NetPhoneModule extends ReactContextBaseJavaModule {
    /**
     * Holds the id returned by the latest makeCall. hangUp releases this id, and each new makeCall
     * overwrites it.
     */
    private String callId;
    private ReactContext reactContext;
    public NetPhoneModule(ReactApplicationContext context) {
        super(context);
        this.reactContext = context;
        // Runs once per module instance, before any bridge method; trace logging is switched on.
        NativeInterface.init();
        NativeInterface.setTraceFlag(true); //设置日志开关
        NativeInterface.setAudioContext(this.reactContext); //设置android环境下媒体服务使用的 context
    }
    @ReactMethod
    public void connectToCCP(String serverIp,String port,String userName,String passWord) { //接通CCP
        NativeInterface.initialize();
        // The descriptor must match eventCallBack's Java signature (int, String, byte[], int
        // returning Object). Renaming that method or changing its parameters breaks the callback,
        // which is registered by name.
        NativeInterface.setCallBackParams(this, "eventCallBack", "(ILjava/lang/String;[BI)Ljava/lang/Object;");
        NativeInterface.setAudioConfig(1, true, 2);
        // A null port becomes 0, while a non-numeric port throws NumberFormatException before any
        // connection is attempted.
        NativeInterface.connectToCCP(serverIp, Integer.parseInt(port == null ? "0":port),userName,passWord, "");
    }

    @ReactMethod
    public void disConnectToCCP() { //断开CCP
        NativeInterface.disConnectToCCP();
        // Disconnect comes before unInitialize. connectToCCP calls initialize again, so connect
        // and disconnect can be repeated.
        NativeInterface.unInitialize();
    }

    @ReactMethod
    public void makeCall(String phonenum){  //拨打
        callId = NativeInterface.makeCall(0,phonenum);
    }
    @ReactMethod
    public void hangUp() { //停拔
        NativeInterface.releaseCall(callId, 0);
    }
    @ReactMethod
    public void enableSpeaker(boolean enable) { //打开或关闭扬声器
        NativeInterface.enableLoudsSpeaker(enable);
    }
    @ReactMethod
    public void setMuted(boolean muted) { //设置静音
        NativeInterface.setMute(muted);
    }

    public Object eventCallBack(int eventType, String data1, byte[] data2, int data3) {
        // Only event types 1 and 3 are handled. For type 1, a data3 of 0 emits CCConnectSuccess
        // and any other value emits CCConnectFailure.
        if (eventType == 1) {
            //SDK连接云通讯平台
            if (data3 == 0){
                sendEvent("CCConnectSuccess");
            }else {
                sendEvent("CCConnectFailure");
            }
        }
        if (eventType == 3){
            onCallEvent(data3);
        }
        // Always returns null.
        return null;
    }

    private void sendEvent(String eventName) {
        //触发事件监听
        WritableMap map = Arguments.createMap();
        map.putString("message", eventName);
        // Every event is emitted under the single name EventReminder, and JavaScript tells them
        // apart by the message field.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("EventReminder",map);
    }

    private void onCallEvent(int data3){
        // A data3 of 7 emits CCPhoneCallReleased and 4 emits CCPhoneCallAnswered; any other value
        // emits nothing.
        switch (data3) {
            case 7:{
                sendEvent("CCPhoneCallReleased");
            }
            break;
            case 4: {
                sendEvent("CCPhoneCallAnswered");
            }
            break;
            default:
                break;
        }
    }
    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.NetPhone.
        return "NetPhone";
    }
}
