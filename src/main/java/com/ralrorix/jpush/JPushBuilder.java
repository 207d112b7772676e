/*
 * Adapts the JPush client to PushBuilder. init starts the client on the application context and,
 * once per application, registers a receiver for three broadcasts: notification received,
 * notification opened and custom message. The receiver reads the title, the alert and the extras
 * JSON (through toMap), brings OpenMainActivityClass forward when a notification is opened, and
 * passes each broadcast to the MobilePushModule singleton if React has created it. init must run
 * before the other methods, since they all use mContext.
 */
package com.ralrorix.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.ralrorix.common.module.MobilePushModule;
import com.ralrorix.common.push.PushBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * Push through the JPush client: alias, account (kept as a tag) and registration id go to the
 * client, and the client's messages go on to MobilePushModule.
 */
public class JPushBuilder implements PushBuilder {

    public static final String TAG = "JPushBuilder";
    /** The activity an opened notification starts. */
    public static Class<?> OpenMainActivityClass;
    /** The application the receiver is registered on, so a new activity does not add another. */
    private static Context sRegisteredOn;
    /**
     * Holds the application context set by init, and is null before init runs.
     */
    private Context mContext;

    public void init(Context context) {
        // The application context outlives any activity, so neither the client nor the receiver is
        // tied to the activity that called init.
        mContext = context.getApplicationContext();
        JPushInterface.init(mContext);
        // For the same application, the client is initialised again but no second receiver is
        // added, since a second one would deliver every broadcast twice.
        if (sRegisteredOn == mContext) {
            return;
        }
        sRegisteredOn = mContext;
        IntentFilter filter = new IntentFilter(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        filter.addAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        filter.addAction(JPushInterface.ACTION_MESSAGE_RECEIVED);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String title = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                String alert = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
                Map<String, String> extra = toMap(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
                // Starting from a receiver's context requires NEW_TASK. SINGLE_TOP reuses the
                // activity if it is already on top instead of stacking a copy.
                if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action) && OpenMainActivityClass != null) {
                    context.startActivity(new Intent(context, OpenMainActivityClass)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
                // The module exists once React has started.
                MobilePushModule module = MobilePushModule.getInstance();
                // A broadcast that arrives before React has started is logged and lost, not
                // queued.
                if (module == null) {
                    Log.e(TAG, "onReceive>>no MobilePushModule, dropped " + action);
                } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
                    module.onNotificationMessageOpened(title, alert, extra);
                } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                    module.onNotificationMessage(title, alert, extra);
                } else {
                    // By the filter, the only remaining action is ACTION_MESSAGE_RECEIVED, whose
                    // payload is EXTRA_MESSAGE rather than a title and an alert.
                    module.onReceiveCustomMessage(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE), extra);
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, only broadcasts from this app can reach the receiver.
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }

    /** The extras JSON object as a map of strings; null when there are none or they do not parse. */
    static Map<String, String> toMap(String json) {
        if (json == null) {
            // When there are no extras, the module receives null, not an empty map.
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns any value into text. For example, {"id":7,"a":{"b":1}} becomes
                // id → "7" and a → "{\"b\":1}".
                map.put(key, object.optString(key));
            }
            return map;
        } catch (JSONException e) {
            Log.e(TAG, "toMap>>" + e);
            return null;
        }
    }

    @Override
    public void setAlias(String alias) {
        JPushInterface.setAlias(mContext, alias);
    }

    @Override
    public void unsetAlias(String alias) {
        // JPush drops the alias that is currently set, and the argument is not used.
        JPushInterface.deleteAlias(mContext);
    }

    @Override
    public void setAccount(String account) {
        // The account is sent as a one-element tag set. It is added to the device's tags rather
        // than replacing them.
        JPushInterface.addTags(mContext, Collections.singleton(account));
    }

    @Override
    public void unsetAccount(String account) {
        JPushInterface.deleteTags(mContext, Collections.singleton(account));
    }

    @Override
    public String getRegistrationID() {
        return JPushInterface.getRegistrationID(mContext);
    }
}
