// Stand-in for the JPush Android client (not served): keeps the registration id (made once per
// install), the alias and the tags in SharedPreferences. Pushed messages arrive as broadcasts of
// the ACTION_* below, sent to the app's own package, with the EXTRA_* below.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** Where the client keeps its state on the device: keys "rid", "alias", "tags". */
    public static final String PREFS = "cn.jpush.android";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Starts the client; the first start of an install makes the registration id. */
    public static void init(Context context) {
        if (getRegistrationID(context).isEmpty()) {
            prefs(context).edit().putString("rid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("rid", "");
    }

    public static void setAlias(Context context, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context) {
        prefs(context).edit().remove("alias").apply();
    }

    public static void addTags(Context context, Set<String> tags) {
        Set<String> all = new HashSet<>(prefs(context).getStringSet("tags", new HashSet<String>()));
        all.addAll(tags);
        prefs(context).edit().putStringSet("tags", all).apply();
    }

    public static void deleteTags(Context context, Set<String> tags) {
        Set<String> all = new HashSet<>(prefs(context).getStringSet("tags", new HashSet<String>()));
        all.removeAll(tags);
        prefs(context).edit().putStringSet("tags", all).apply();
    }
}
