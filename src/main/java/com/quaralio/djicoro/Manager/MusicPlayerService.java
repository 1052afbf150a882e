package com.quaralio.djicoro.Manager;

import android.app.NotificationChannel;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.modals.AllSongsDetails;

/**
 * Runs while a song or the radio plays and shows an ongoing notification of what plays. Every
 * start refreshes the notification: the playing song's name and artist, or On Air for the radio.
 * It stops when MediaController.cleanupPlayer is told to stop it.
 */
public class MusicPlayerService extends Service {

    private static final String CHANNEL_ID = "player_channel";
    private static final int NOTIFICATION_ID = 2;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showNotification();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        android.app.NotificationManager manager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
        super.onDestroy();
    }

    private void showNotification() {
        android.app.NotificationManager manager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // From API 26 a notification is only shown on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.channel_name), android.app.NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        String title = "On Air";
        String text = "";
        AllSongsDetails song = MediaController.getInstance().getPlayingSongDetail();
        if (song != null && !MediaController.getInstance().isAudioPaused()) {
            title = song.getSongName();
            text = song.getArtistName();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.logoblack);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
