package com.quaralio.djicoro.Manager;

import android.os.Looper;

import com.quaralio.djicoro.activity.ApplicationDMPlayer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Playback events from MediaController to the screens that registered for them. Observers are
 * always called on the main thread: a post from another thread goes through
 * ApplicationDMPlayer.applicationHandler.
 */
public class NotificationManager {

    private static int totalEvents = 1;

    /**
     * args[0] the song, args[1] a Boolean that is true when the player was shut down.
     */
    public static final int audioDidReset = totalEvents++;
    /**
     * args[0] the song. Posted on pause and on resume.
     */
    public static final int audioPlayStateChanged = totalEvents++;
    /**
     * args[0] the song. Posted once a new song has been prepared and started.
     */
    public static final int audioDidStarted = totalEvents++;
    /**
     * args[0] the song, args[1] its progress as a Float from 0 to 1.
     */
    public static final int audioProgressDidChanged = totalEvents++;
    /**
     * args[0] the new song. Delivered to NotificationCenterDelegate.newSongLoaded.
     */
    public static final int newaudioloaded = totalEvents++;

    private static volatile NotificationManager Instance = null;

    private final HashMap<Integer, ArrayList<NotificationCenterDelegate>> observers = new HashMap<>();

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);

        void newSongLoaded(Object... args);
    }

    public static NotificationManager getInstance() {
        NotificationManager localInstance = Instance;
        if (localInstance == null) {
            synchronized (NotificationManager.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new NotificationManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Adding the same observer twice for one id keeps a single entry.
     */
    public void addObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> objects = observers.get(id);
            if (objects == null) {
                objects = new ArrayList<>();
                observers.put(id, objects);
            }
            if (objects.contains(observer)) {
                return;
            }
            objects.add(observer);
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> objects = observers.get(id);
            if (objects != null) {
                objects.remove(observer);
                if (objects.isEmpty()) {
                    observers.remove(id);
                }
            }
        }
    }

    public void postNotificationName(final int id, final Object... args) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(id, args);
        } else {
            ApplicationDMPlayer.applicationHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(id, args);
                }
            });
        }
    }

    /**
     * Works on a copy of the list, so an observer may add or remove observers while it is called.
     */
    private void deliver(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> objects;
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> registered = observers.get(id);
            if (registered == null || registered.isEmpty()) {
                return;
            }
            objects = new ArrayList<>(registered);
        }
        for (NotificationCenterDelegate delegate : objects) {
            if (id == newaudioloaded) {
                delegate.newSongLoaded(args);
            } else {
                delegate.didReceivedNotification(id, args);
            }
        }
    }
}
