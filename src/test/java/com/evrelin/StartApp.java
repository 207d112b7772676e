/*
 * Runs as a single Robolectric test. It builds MainActivity, prints the host's component, launch
 * options, modules and view managers, then splits the "calls" property into separate calls. It
 * parses each argument list as JSON, invokes the call on the host, and prints the JS-side log
 * lines that are new since the last print. mSeen counts the "ReactNativeJS" log items already
 * printed, so each call shows only its own output.
 */
package com.evrelin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the app under Robolectric (see README): Android creates MainApplication and launches
 * MainActivity; this prints what the host holds, then plays the JS side for the calls in the system
 * property "calls", e.g. {@code AppTool.checkVersion("1.2.0","1.10");RalroRixLoading.show("Wait",true)},
 * and prints every resolve, reject, callback and event that reaches JS.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Group 1 is the module, group 2 the method and group 3 the raw argument text; DOTALL lets the
     * arguments span lines. For example, ' RalroRixLoading.show("Wait",true) ' gives
     * RalroRixLoading, show and "Wait",true.
     */
    private static final Pattern CALL = Pattern.compile("\\s*(\\w+)\\.(\\w+)\\((.*)\\)\\s*", Pattern.DOTALL);
    private int mSeen;

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactInstanceManager host = ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
        System.out.println("main component: " + host.getMainComponentName());
        System.out.println("launch options: " + Arguments.fromBundle(host.getLaunchOptions()));
        System.out.println("native modules: " + host.getNativeModules().keySet());
        System.out.println("view managers: " + host.getViewManagers().keySet());
        printJS();
        // The split happens only at a ';' that is followed by name.name(, so a ';' inside a string
        // stays. For example, A.b("x;y");C.d() gives two calls, and an empty property gives a
        // single empty string that does not match.
        for (String call : System.getProperty("calls", "").split(";(?=\\s*\\w+\\.\\w+\\()")) {
            Matcher matcher = CALL.matcher(call);
            // Text that does not look like a call is skipped without output.
            if (!matcher.matches()) {
                continue;
            }
            System.out.println("> " + call.trim());
            try {
                // Wrapping the text in brackets makes the argument list a JSON array, so
                // "1.2.0","1.10" becomes ["1.2.0","1.10"]. plain then turns it into Lists, Maps
                // and Java values.
                List<?> args = (List<?>) plain(new JSONArray("[" + matcher.group(3) + "]"));
                host.invoke(matcher.group(1), matcher.group(2), args.toArray());
            } catch (Exception e) {
                System.out.println("  threw " + e);
            }
            printJS();
        }
    }

    /** Runs what the call posted, gives work off the main thread a moment, and prints what reached JS. */
    private void printJS() throws InterruptedException {
        // The first idle runs what the call posted. The sleep lets work on other threads post
        // back, and the second idle runs those posts.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> js = ShadowLog.getLogsForTag("ReactNativeJS");
        // Starts from mSeen, so lines printed after earlier calls are not printed again.
        for (; mSeen < js.size(); mSeen++) {
            System.out.println("  " + js.get(mSeen).msg);
        }
    }

    private static Object plain(Object json) throws JSONException {
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        // JSONObject.NULL becomes Java null. Strings, numbers and booleans pass through as they
        // were parsed.
        return json == JSONObject.NULL ? null : json;
    }
}
