/*
 * Feeds push callbacks to the app's JPush receiver as broadcasts and checks what the app does with
 * them: the notification it posts, where a tap leads, and how a failed alias is retried. Each push
 * is an ACTION_RECEIVE_MESSAGE intent aimed at the app's package. Its callback extra names the
 * receiver method, and the callback's fields ride along as further extras. send delivers the
 * intent and idles the main looper, so the receiver has run before any assertion. setUp logs in
 * first, so each test runs as a logged-in merchant.
 */
package com.renvonor.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.renvonor.dh.ui.activity.MainActivity;
import com.renvonor.dh.ui.activity.NoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.service.JPushMessageReceiver;

/** Pushes as the JPush stand-in hands them to the app's PushMessageReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.logIn("13800000001", "123456");
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Restricting the intent to the app's package keeps the broadcast to the app's own receiver;
     * the callback extra selects which receiver method handles it.
     */
    private Intent push(String callback) {
        return new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_CALLBACK, callback);
    }

    /**
     * Broadcast receivers run on the main looper, so idling it is what makes delivery happen
     * before the next line.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Posts a notification push with the given title, a fixed content and the type in its JSON
     * extras, then reads the notification under id 1. Because every arrival is read from id 1, the
     * test expects each one to be posted under that id, so a later arrival replaces the earlier
     * one.
     */
    private Notification arrived(String title, String type) {
        send(push("onNotifyMessageArrived").putExtra("notificationTitle", title)
                .putExtra("notificationContent", "您有一条新消息").putExtra("notificationExtras", "{\"type\":\"" + type + "\"}"));
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void notificationsAreShownWithTheirSoundAndOpenTheirScreen() {
        Notification order = arrived("新订单", "order");
        assertEquals("新订单", order.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), shadowOf(order.contentIntent).getSavedIntent().getComponent().getClassName());
        // The sound is a resource URI ending in the raw resource id, so an order push plays the
        // notice sound.
        assertTrue(order.sound.toString().endsWith("/" + R.raw.notice));
        // Android 8 and later show a notification without a channel only for an app that targets API 25 or lower
        assertTrue(order.getChannelId() != null || app.getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.N_MR1);

        // An empty title is shown as "title", and the notice type leads to NoticeActivity with the
        // kick sound.
        Notification notice = arrived("", "notice");
        assertEquals("title", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NoticeActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(notice.sound.toString().endsWith("/" + R.raw.kick));

        // Opening a pushed notification starts the screen for its type. The flags must equal
        // exactly NEW_TASK and CLEAR_TOP, since starting from the application context needs a new
        // task.
        send(push("onNotifyMessageOpened").putExtra("notificationExtras", "{\"type\":\"order\"}"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());
        send(push("onNotifyMessageOpened").putExtra("notificationExtras", "{\"type\":\"notice\"}"));
        assertEquals(NoticeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNotificationWithoutATypeOrWithoutExtrasIsShownAndOpensTheNotices() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Extras that are valid JSON but carry no type fall back to NoticeActivity.
        send(push("onNotifyMessageArrived").putExtra("notificationTitle", "通知").putExtra("notificationExtras", "{}"));
        Notification untyped = shadowOf(manager).getNotification(1);
        assertEquals(NoticeActivity.class.getName(), shadowOf(untyped.contentIntent).getSavedIntent().getComponent().getClassName());
        // With no extras field at all, the notification is still posted with its title.
        send(push("onNotifyMessageArrived").putExtra("notificationTitle", "无附加信息"));
        assertEquals("无附加信息", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aFailedAliasIsSetAgainWithTheGroupId() {
        // A failed alias result (error code 6002, sequence 3) should make the receiver set the
        // alias again. JPushInterface answers each setAlias with an onAliasOperatorResult
        // broadcast carrying error code 0.
        send(push("onAliasOperatorResult").putExtra("sequence", 3).putExtra("errorCode", 6002));
        Intent retried = null;
        // Scans every broadcast sent so far for a successful alias result and keeps the last one
        // found.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("onAliasOperatorResult".equals(intent.getStringExtra(JPushMessageReceiver.EXTRA_CALLBACK))
                    && intent.getIntExtra("errorCode", -1) == 0) {
                retried = intent;
            }
        }
        // The retry must reuse sequence 3 and set the group id g1 as the alias.
        assertEquals("g1", retried.getStringExtra("alias"));
        assertEquals(3, retried.getIntExtra("sequence", 0));
    }
}
