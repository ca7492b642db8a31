/*
 * Checks that incoming Firebase messages become notifications that open AppActivity, and that
 * topic subscription changes are logged. The receiver is set up as a Robolectric service and fed
 * RemoteMessage objects built from key-value bundles by the message helper. The posted
 * notifications are then looked up by id on the shadow NotificationManager and checked for title
 * and text.
 */
package com.talsaren.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushesBecomeNotificationsThatOpenTheGame() {
        AppHarness.start();
        FirebaseMessageReceiver receiver = Robolectric.setupService(FirebaseMessageReceiver.class);
        // The gcm.notification keys win over the plain title key; plain title and body are used
        // when those are absent, and a message without any title gets a fixed app title.
        receiver.onMessageReceived(message("gcm.notification.title", "Bonus", "gcm.notification.body", "Spin now", "title", "data title"));
        receiver.onMessageReceived(message("title", "Jackpot", "body", "Come back"));
        receiver.onMessageReceived(message("gcm.notification.body", "Only a body"));
        receiver.onMessageReceived(message("instabug", "New reply"));

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // Ordinary messages take ids from 1024 upward in arrival order, so the three shown get
        // 1024 to 1026; the instabug message is posted under 0x1B and takes no number from that
        // run, as 1027 stays free until the next ordinary message.
        assertShown(notifications.getNotification(1024), "Bonus", "Spin now");
        assertShown(notifications.getNotification(1025), "Jackpot", "Come back");
        assertShown(notifications.getNotification(1026), "Slots Royale 2017", "Only a body");
        assertNull(notifications.getNotification(1027));
        assertShown(notifications.getNotification(0x1B), "Instabug", "New reply");
        receiver.onMessageReceived(message());
        // An empty message still gets a notification, with the fixed title and a default text.
        assertShown(notifications.getNotification(1027), "Slots Royale 2017", "You have a message!");
        // The content intent targets AppActivity, so tapping the notification opens the game.
        assertEquals(AppActivity.class.getName(), shadowOf(notifications.getNotification(1024).contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void topicsAreSubscribedAndEmptyOnesSkipped() {
        // Each change logs the full topic list; an empty topic name is ignored and logs nothing.
        FirebaseMessageReceiver.subscribeToTopic("news");
        FirebaseMessageReceiver.subscribeToTopic("vip");
        FirebaseMessageReceiver.unsubscribeToTopic("news");
        FirebaseMessageReceiver.subscribeToTopic("");
        FirebaseMessageReceiver.unsubscribeToTopic("");
        assertEquals(Arrays.asList("topics [news]", "topics [news, vip]", "topics [vip]"), AppHarness.logs("FirebaseMessaging"));
    }

    private static RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        // Arguments are read as key, value pairs, so their count must be even.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private static void assertShown(Notification notification, String title, String text) {
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
