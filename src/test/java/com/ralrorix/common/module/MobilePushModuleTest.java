/*
 * Checks the MobilePush module against the JPushInterface client. It covers the registration id,
 * the alias and the account tags kept in the client's SharedPreferences, and pushed broadcasts
 * turned into JS events. Received notifications and custom messages are emitted at once. An opened
 * notification also starts MainActivity; when no activity is alive, it is held until JS calls
 * onReactLoaded and then emitted exactly once.
 */
package com.ralrorix.common.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.evrelin.AppTestBase;
import com.evrelin.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import cn.jpush.android.api.JPushInterface;

public class MobilePushModuleTest extends AppTestBase {

    /** Sends a message as the push server's client does: a broadcast to the app's package. */
    private void push(String action, String text) {
        // Every broadcast carries the same title, the text in both the alert and message extras,
        // and the same JSON extra, so the emitted fields show which extras the module read for
        // each kind.
        activity.getApplication().sendBroadcast(new Intent(action).setPackage(activity.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "T").putExtra(JPushInterface.EXTRA_ALERT, text)
                .putExtra(JPushInterface.EXTRA_MESSAGE, text).putExtra(JPushInterface.EXTRA_EXTRA, "{\"orderId\":\"7\"}"));
        // Idling lets the receiver run before the test reads the log.
        idle();
    }

    /** The data of each emit of the event, in order. */
    private List<String> emitted(String event) {
        // The substring skips "emit ", the event name and one space, which is length + 6
        // characters; for example, "emit onNotification {..}" keeps "{..}".
        return js().stream().filter(m -> m.startsWith("emit " + event + " "))
                .map(m -> m.substring(event.length() + 6)).collect(Collectors.toList());
    }

    @Test
    public void aliasAccountAndRegistrationId() {
        Object id = promise("MobilePush", "getRegistrationID").value;
        assertFalse(((String) id).isEmpty());
        // The id is made once and kept, so a second read must return the same value.
        assertEquals(id, promise("MobilePush", "getRegistrationID").value);
        SharedPreferences client = activity.getSharedPreferences(JPushInterface.PREFS, 0);
        call("MobilePush", "setAlias", "u42");
        call("MobilePush", "setAccount", "a1");
        assertEquals("u42", client.getString("alias", null));
        // setAccount is stored as a tag, so "tags" holds only "a1".
        assertEquals(Collections.singleton("a1"), client.getStringSet("tags", null));
        call("MobilePush", "unsetAlias", "u42");
        call("MobilePush", "unsetAccount", "a1");
        assertNull(client.getString("alias", null));
        // Removing the last tag leaves an empty set under "tags" instead of removing the key.
        assertTrue(client.getStringSet("tags", null).isEmpty());
    }

    @Test
    public void pushedMessagesReachJs() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "C");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "M");
        // The JSON extra arrives as a map. Custom messages show title=null even though the
        // broadcast carried a title.
        assertEquals(List.of("{title=T, content=C, extra={orderId=7}}"), emitted("onNotification"));
        assertEquals(List.of("{title=null, content=M, extra={orderId=7}}"), emitted("onReceiveCustomMessage"));
        // Only opened notifications are kept for replay.
        int before = js().size();
        call("MobilePush", "onReactLoaded");
        assertEquals(before, js().size());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "O");
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is required when starting an activity from a non-activity context, and
        // SINGLE_TOP reuses a MainActivity that is already on top.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());
        assertEquals(List.of("{title=T, content=O, extra={orderId=7}}"), emitted("onNotificationOpened"));
    }

    @Test
    public void openedWithoutActivityIsKeptAndReplayedOnce() {
        // With the activity destroyed, the opened notification cannot be emitted and must be held.
        controller.pause().stop().destroy();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "O");
        assertTrue(emitted("onNotificationOpened").isEmpty());
        // The opened notification starts MainActivity again; JS then says it has loaded.
        Robolectric.buildActivity(MainActivity.class,
                shadowOf(activity.getApplication()).getNextStartedActivity()).setup();
        call("MobilePush", "onReactLoaded");
        // onReactLoaded is called twice, yet only one emit appears, so the held notification is
        // dropped after it is replayed.
        call("MobilePush", "onReactLoaded");
        assertEquals(List.of("{title=T, content=O, extra={orderId=7}}"), emitted("onNotificationOpened"));
    }
}
