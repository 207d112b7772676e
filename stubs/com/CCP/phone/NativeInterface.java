// Stand-in for the CCP VoIP SDK (native, not served; its server and audio device cannot be had):
// a TCP connection to the address given, events through the callback named by setCallBackParams.
package com.CCP.phone;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Events are (eventType, data1, data2, data3): 1 = connect (data3 0 on success), 3 = call state. */
public class NativeInterface {
    private static boolean initialized;
    private static boolean trace;
    private static Context audioContext;
    private static int[] audioConfig;
    private static Object callbackObject;
    private static Method callbackMethod;
    private static volatile Socket socket;
    private static int calls;

    /** Loads the native library in the SDK; here there is nothing to load. */
    public static void init() {
    }

    public static void setTraceFlag(boolean flag) {
        trace = flag;
    }

    public static void setAudioContext(Context context) {
        audioContext = context;
    }

    public static void initialize() {
        initialized = true;
    }

    public static void unInitialize() {
        initialized = false;
    }

    public static void setAudioConfig(int type, boolean enabled, int mode) {
        audioConfig = new int[]{type, enabled ? 1 : 0, mode};
    }

    /** Finds the method called {@code name} with the JVM signature {@code signature} on {@code object}. */
    public static void setCallBackParams(Object object, String name, String signature) {
        for (Method method : object.getClass().getMethods()) {
            StringBuilder sig = new StringBuilder("(");
            for (Class<?> type : method.getParameterTypes()) {
                sig.append(descriptor(type));
            }
            if (method.getName().equals(name) && sig.append(')').append(descriptor(method.getReturnType()))
                    .toString().equals(signature)) {
                callbackObject = object;
                callbackMethod = method;
                return;
            }
        }
        throw new NoSuchMethodError(name + signature);
    }

    private static String descriptor(Class<?> type) {
        if (type.isArray()) {
            return type.getName().replace('.', '/');
        }
        if (!type.isPrimitive()) {
            return "L" + type.getName().replace('.', '/') + ";";
        }
        String[] names = {"int", "I", "long", "J", "boolean", "Z", "byte", "B", "char", "C",
                "short", "S", "float", "F", "double", "D", "void", "V"};
        for (int i = 0; ; i += 2) {
            if (names[i].equals(type.getName())) {
                return names[i + 1];
            }
        }
    }

    /** Connects off the main thread and reports event 1: data3 0 when connected, 1 when not. */
    public static void connectToCCP(final String ip, final int port, String user, String password, String extra) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(ip, port), 10000);
                    socket = s;
                    event(1, ip + ":" + port, 0);
                } catch (Exception e) {
                    if (trace) {
                        Log.d("CCP", "connect " + ip + ":" + port + " failed: " + e);
                    }
                    event(1, ip + ":" + port, 1);
                }
            }
        }, "CCP-connect").start();
    }

    public static void disConnectToCCP() {
        Socket s = socket;
        socket = null;
        try {
            if (s != null) {
                s.close();
            }
        } catch (Exception ignored) {
        }
    }

    /** Returns a new call id; the far end answers (state 4) while connected, else it is released (7). */
    public static String makeCall(int type, String number) {
        String id = "call-" + (++calls);
        Socket s = socket;
        event(3, id, s != null && s.isConnected() && !s.isClosed() ? 4 : 7);
        return id;
    }

    public static void releaseCall(String callId, int reason) {
        event(3, callId, 7);
    }

    public static void enableLoudsSpeaker(boolean enable) {
        audio().setSpeakerphoneOn(enable);
    }

    public static void setMute(boolean mute) {
        audio().setMicrophoneMute(mute);
    }

    private static AudioManager audio() {
        return (AudioManager) audioContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Hands the event to the callback on the main looper, as all events are. */
    private static void event(final int type, final String data1, final int data3) {
        if (trace) {
            Log.d("CCP", "event " + type + " " + data1 + " " + data3);
        }
        final Object target = callbackObject;
        final Method method = callbackMethod;
        if (method == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    method.invoke(target, type, data1, null, data3);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
