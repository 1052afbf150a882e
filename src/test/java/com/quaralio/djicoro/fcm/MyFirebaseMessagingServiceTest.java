/*
 * Delivers two push intents to MyFirebaseMessagingService and reads what it posts through
 * Robolectric's shadow NotificationManager. A data message carrying a "body" extra must post
 * notification id 1 on channel "my_channel01", register that channel, and have a content intent
 * that opens Splash. A later message carrying "gcm.notification.body" must reuse that id, so the
 * first notification is replaced rather than joined by a second.
 */
package com.quaralio.djicoro.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.quaralio.djicoro.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push message shows a notification that opens the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void pushMessageShowsNotificationOpeningLauncher() {
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        // A data message: its "body" is shown.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "/topics/dj_example").putExtra("body", "New mix is out").putExtra("badge", "2"));
        // Id 1 is the id the service posts under; a null here means nothing was posted with that
        // id.
        Notification shown = notifications.getNotification(1);
        assertNotNull(shown);
        assertEquals("New mix is out", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        assertEquals("my_channel01", shown.getChannelId());
        assertNotNull(manager.getNotificationChannel("my_channel01"));
        // The saved intent is the one wrapped by the PendingIntent, so this checks which activity
        // a tap would start.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), opens.getComponent().getClassName());

        // A notification message replaces it (one id) with the notification's body.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "/topics/dj_example").putExtra("gcm.notification.body", "Party tonight"));
        // A count of 1 after the second message proves the same id was reused, not a new
        // notification added.
        assertEquals(1, notifications.size());
        assertEquals("Party tonight", notifications.getNotification(1).extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
    }

    private static void deliver(Intent message) {
        // Each call builds a new service, runs onCreate, then passes the intent through
        // onStartCommand, as the platform delivers a messaging event.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }
}
