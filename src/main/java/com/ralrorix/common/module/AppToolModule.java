/*
 * Native module registered as AppTool that gives JavaScript several utility calls. It can detect
 * whether certain other apps are installed, start a service that downloads an APK, compare version
 * strings, and read SystemClock.elapsedRealtime. Each install check scans the full
 * installed-package list for fixed package names. beginBackgroundTime stores a start mark in one
 * field, and getBackgroundTime reads it, so begin must run before each read. Because
 * elapsedRealtime is used throughout, the measured spans include deep sleep and ignore changes to
 * the wall clock.
 */
package com.ralrorix.common.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ralrorix.common.service.DownloadAPKService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppToolModule extends ReactContextBaseJavaModule {

    public static final String TAG = "AppToolModule";
    public static final String APP_QQ = "QQ";
    public static final String APP_WECHAT = "WeChat";
    public static final String APP_SinaWeibo = "SinaWeibo";
    public static final String APP_AMap = "AMap";     //高德地图

	public AppToolModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        // JS sees these as keys of the module's constants. checkInstallApp compares against the
        // values, so JS should pass a constant's value rather than its key.
        final Map<String, Object> constants = new HashMap<>();
        constants.put("QQ", "QQ");
        constants.put("Wechat", "WeChat");
        constants.put("SinaWeibo", "SinaWeibo");
        constants.put("AMap", "AMap");
        return constants;
    }

    @ReactMethod
    public void checkInstallApp(final String name,final Promise promise){
	    // An unknown name, or any exception thrown while scanning packages, resolves false instead
	    // of rejecting.
	    boolean isinstall = false;
	    try {
            if (APP_QQ.equals(name)) {
                 isinstall = isQQClientAvailable(getReactApplicationContext());
            }else if(APP_WECHAT.equals(name)){
                 isinstall = isWeixinAvilible(getReactApplicationContext());
            }else if(APP_SinaWeibo.equals(name)){
                 isinstall = isSinaClientAvailable(getReactApplicationContext());
            }else if(APP_AMap.equals(name)){
                 isinstall = isAMapClientAvailable(getReactApplicationContext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
	    // With a null promise the result is dropped silently.
	    if(promise!=null) {
            promise.resolve(isinstall);
        }
    }

    @ReactMethod
    public void installApkFromUrl(final String url,final String fileName,final String title){
	    // The service gets the URL, file name and title as string extras under these keys. With no
	    // current activity nothing starts, and the caller gets no signal either way.
	    if(getCurrentActivity()!=null){
            getCurrentActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getCurrentActivity(),DownloadAPKService.class);
                        intent.putExtra("download_url",url);
                        intent.putExtra("download_file_name",fileName);
                        intent.putExtra("title",title);
                        getCurrentActivity().startService(intent);
                    }
                }
            );
        }
    }

    @ReactMethod
    public void checkVersion(final String version1,final String version2,final Promise promise){
        promise.resolve(compareVersion(version1,version2));
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // This match is exact and case-sensitive, unlike the other three checks, which use
                // equalsIgnoreCase.
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Either of these two package names counts as installed.
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSinaClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAMapClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.autonavi.minimap")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 比较版本号的大小,前者大则返回-1,后者大返回1,相等则返回0;
     * 只比较两者共有的位数
     *
     * @param version1
     * @param version2
     * @return
     */
    public static int compareVersion(String version1, String version2) {
        // Identical strings return 0 at once. A null version1 throws here, and the promise in
        // checkVersion is then never resolved.
        if (version1.equals(version2)) {
            return 0;
        }
        // Hyphens become dots before splitting: "1.2-3" and "1.2.3" both split into 1, 2 and 3,
        // and the method returns 0.
        version1 = version1.replace("-",".");
        version2 = version2.replace("-",".");
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        // 获取最小长度值
        int minLen = Math.min(version1Array.length, version2Array.length);
        // Only the shared parts are compared. For "1.2" against "1.2.5", minLen is 2, both parts
        // match, diff stays 0 and the result is 0.
        int diff = 0;
        // 循环判断每位的大小
        while (index < minLen
                && (diff = parserVersionInt(version1Array[index])
                - parserVersionInt(version2Array[index])) == 0) {
            index++;
        }
        if (diff == 0) {
            return 0;
        } else {
            // A positive diff means the first version's part is larger, which is reported as -1.
            // For "2.0" against "1.9", diff is 1 and the method returns -1.
            if(diff>0){
                return -1;
            }else{
                return 1;
            }
        }
    }

    private static int parserVersionInt(String str){
	    try{
	        // A non-numeric part counts as -1. For "1.beta" against "1.0", the second parts give
	        // -1 minus 0, and the method returns 1.
	        return Integer.parseInt(str);
        }catch (Exception ex){
	        return -1;
        }
    }

    /**
     * 获取系统启动时间
     *
     * @param callback
     */
    @ReactMethod
    public void getSystemUptime(Callback callback) {
        long l = SystemClock.elapsedRealtime(); // 毫秒
        Log.d(TAG, String.valueOf(l) + " 毫秒");
        // The callback is invoked with a null error first and then the milliseconds as a string.
        callback.invoke(null,String.valueOf(l));
    }

    /**
     * Boxed so that null can mean no start mark is set.
     */
    private Long startBackgroundTime;

    @ReactMethod
    public void beginBackgroundTime(final Promise promise){
        long time = SystemClock.elapsedRealtime();
        startBackgroundTime = time;
        Log.d("beginBackgroundTime ", time + " ms");
        promise.resolve(null);
    }

    @ReactMethod
    public void getBackgroundTime(final Promise promise){
        long time = SystemClock.elapsedRealtime();
        Log.d("current time ", time + " ms");
        if(startBackgroundTime!=null){
            time = time - startBackgroundTime;
            Log.d("background time ", time + " ms");
            // The span is resolved as a string of milliseconds: a mark of 10000 and a current time
            // of 25000 resolve "15000".
            promise.resolve(Long.valueOf(time).toString());
        } else {
            promise.reject("-1", "beginBackgroundTime was not called");
        }
        // The mark is cleared after every read, so each beginBackgroundTime is measured at most
        // once; a second read rejects.
        startBackgroundTime = null;
    }

    @Override
    public String getName() {
        // The JS module name differs from TAG, which is used only for logging.
        return "AppTool";
    }
}
