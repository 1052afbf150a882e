/*
 * Receives Firebase Cloud Messaging messages and posts each as a high-priority system notification
 * that opens the Splash screen when tapped. onMessageReceived takes text from the data payload's
 * body key and from the notification payload, calling showNotification once for each part that is
 * present. showNotification builds the notification, first creating its channel on Android O and
 * later. It posts every notification under the same fixed id 1, so each new post replaces the
 * last.
 */
package com.quaralio.djicoro.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.activity.Splash;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "mytag";
    /**
     * Holds the badge value of the latest data payload and is kept across messages on the service
     * instance.
     */
    String badge;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        //Check if the message contains data
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getData());
            badge = remoteMessage.getData().get("badge");
            Log.d(TAG, "Message Notification badge: " + badge);
            showNotification(remoteMessage.getData().get("body"));
        }
        // This is checked independently of the data branch, so a message carrying both payloads
        // posts twice.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification());
            badge = remoteMessage.getData().get("badge");
            Log.d(TAG, "Message Notification badge: " + badge);
            showNotification(remoteMessage.getNotification().getBody());
        }
    }

    private void showNotification(String messageBody) {

        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "my_channel01";
            String channelName = getString(R.string.channel_name);
            // Re-creating an existing channel id does not make a duplicate, so running this for
            // every message keeps a single channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setChannelId(CHANNEL_ID);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }

        } else
            notificationBuilder = new NotificationCompat.Builder(this);


        Intent i = new Intent(getApplicationContext(), Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.setFlags(Notification.FLAG_AUTO_CANCEL);
        // Request code 0 and no flags make every notification share one PendingIntent to Splash.
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0,
                i, 0);
        notificationBuilder.setSmallIcon(R.drawable.logoblack);
        notificationBuilder.setContentTitle("DJ Coroking");
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                R.drawable.logoblack));
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));

        // Auto-cancel removes the notification once the user taps it.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        // This replaces the lights-only default set just before it; DEFAULT_ALL adds sound and
        // vibration.
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        }
        notificationBuilder.setContentIntent(intent);


        NotificationManager noti = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        noti.notify(1, notificationBuilder.build());
    }


}
