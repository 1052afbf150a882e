package com.quaralio.djicoro.Manager;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.modals.AllSongsDetails;
import com.quaralio.djicoro.phonemidea.Const;
import com.quaralio.djicoro.phonemidea.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays one song at a time from MusicPreferance.playlist in a MediaPlayer, keeps the song's
 * progress fields current while it plays, and posts the NotificationManager events. A song that
 * ends moves on to the next one, following the shuffle and repeat values MainActivity saves in
 * Prefs. Starting a song stops the radio first, so the two never play together.
 */
public class MediaController {

    private static final String TAG = "MediaController";
    /**
     * How often, in milliseconds, the progress of the playing song is read.
     */
    private static final int PROGRESS_INTERVAL = 200;

    /**
     * The player of the current song, or null when none is loaded. Onair pauses it directly and
     * then sets isPaused.
     */
    public static MediaPlayer audioPlayer = null;
    public static boolean isPaused = true;

    private static volatile MediaController Instance = null;

    /**
     * False while audioPlayer is still preparing. A pause or resume asked for in that time only
     * changes isPaused, and onPrepared honours it.
     */
    private boolean isPrepared = false;
    private int lastTag = 0;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (audioPlayer == null || !isPrepared || isPaused) {
                return;
            }
            AllSongsDetails song = MusicPreferance.playingSongDetail;
            if (song != null) {
                try {
                    int duration = audioPlayer.getDuration();
                    int position = audioPlayer.getCurrentPosition();
                    if (duration > 0) {
                        song.audioProgress = (float) position / duration;
                        song.audioProgressSec = position / 1000;
                        NotificationManager.getInstance().postNotificationName(NotificationManager.audioProgressDidChanged, song, song.audioProgress);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
            progressHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /**
     * The song saved by the last run becomes the current one again, paused and without a player,
     * so play resumes it.
     */
    private MediaController() {
        Context context = ApplicationDMPlayer.applicationContext;
        if (MusicPreferance.playingSongDetail == null && context != null) {
            MusicPreferance.playingSongDetail = MusicPreferance.getLastSong(context);
        }
    }

    public static MediaController getInstance() {
        MediaController localInstance = Instance;
        if (localInstance == null) {
            synchronized (MediaController.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new MediaController();
                }
            }
        }
        return localInstance;
    }

    public int generateObserverTag() {
        return lastTag++;
    }

    public AllSongsDetails getPlayingSongDetail() {
        return MusicPreferance.playingSongDetail;
    }

    /**
     * True while nothing plays: paused, or no player loaded.
     */
    public boolean isAudioPaused() {
        return isPaused || audioPlayer == null;
    }

    /**
     * Makes a copy of allSongsList the playlist and plays current from it. type and id name the
     * kind of list (PhoneMediaControl.SonLoadFor ordinal) and its id, -1 for none.
     */
    public boolean setPlaylist(List<AllSongsDetails> allSongsList, AllSongsDetails current, int type, int id) {
        MusicPreferance.playlist = new ArrayList<>(allSongsList);
        MusicPreferance.shuffledPlaylist = new ArrayList<>(allSongsList);
        Collections.shuffle(MusicPreferance.shuffledPlaylist);
        return playAudio(current);
    }

    /**
     * Resumes song when it is the loaded one, otherwise loads and plays it.
     */
    public boolean playAudio(AllSongsDetails song) {
        if (song == null) {
            return false;
        }
        if (audioPlayer != null && isSameSong(song, MusicPreferance.playingSongDetail)) {
            MainActivity.pauseRadio();
            isPaused = false;
            if (isPrepared) {
                try {
                    audioPlayer.start();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                startProgressTimer();
            }
            startPlayerService();
            NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged, MusicPreferance.playingSongDetail);
            return true;
        }
        playSong(song);
        return true;
    }

    public boolean pauseAudio(AllSongsDetails song) {
        if (audioPlayer == null || song == null || !isSameSong(song, MusicPreferance.playingSongDetail)) {
            return false;
        }
        try {
            if (isPrepared) {
                audioPlayer.pause();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        isPaused = true;
        stopProgressTimer();
        NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged, MusicPreferance.playingSongDetail);
        return true;
    }

    /**
     * progress is a fraction of the song, from 0 to 1.
     */
    public boolean seekToProgress(AllSongsDetails song, float progress) {
        if (audioPlayer == null || song == null || !isPrepared || !isSameSong(song, MusicPreferance.playingSongDetail)) {
            return false;
        }
        try {
            int position = (int) (audioPlayer.getDuration() * progress);
            audioPlayer.seekTo(position);
            song.audioProgress = progress;
            song.audioProgressSec = position / 1000;
            NotificationManager.getInstance().postNotificationName(NotificationManager.audioProgressDidChanged, song, progress);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
        return true;
    }

    public void playNextSong() {
        playAnotherSong(1);
    }

    public void playPreviousSong() {
        playAnotherSong(-1);
    }

    /**
     * Releases the player and keeps the current song, with its progress back at 0. notify posts
     * audioDidReset with args[1] true; stopService stops MusicPlayerService.
     */
    public void cleanupPlayer(Context context, boolean notify, boolean stopService) {
        releasePlayer();
        isPaused = true;
        AllSongsDetails song = MusicPreferance.playingSongDetail;
        if (song != null) {
            song.audioProgress = 0.0f;
            song.audioProgressSec = 0;
        }
        if (stopService) {
            context.stopService(new Intent(context, MusicPlayerService.class));
        }
        if (notify) {
            NotificationManager.getInstance().postNotificationName(NotificationManager.audioDidReset, song, true);
        }
    }

    /**
     * Repeat plays the current song again. Otherwise step moves through the playlist, or through
     * its shuffled order while shuffle is on, wrapping at both ends.
     */
    private void playAnotherSong(int step) {
        AllSongsDetails current = MusicPreferance.playingSongDetail;
        if (current == null) {
            return;
        }
        Context context = ApplicationDMPlayer.applicationContext;
        if ("1".equals(Prefs.getPrefInstance().getValue(context, Const.REPEAT, "0"))) {
            playSong(current);
            return;
        }
        List<AllSongsDetails> list = MusicPreferance.playlist;
        if ("1".equals(Prefs.getPrefInstance().getValue(context, Const.SHUFFEL, "0"))) {
            if (MusicPreferance.shuffledPlaylist.size() != MusicPreferance.playlist.size()) {
                MusicPreferance.shuffledPlaylist = new ArrayList<>(MusicPreferance.playlist);
                Collections.shuffle(MusicPreferance.shuffledPlaylist);
            }
            list = MusicPreferance.shuffledPlaylist;
        }
        if (list.isEmpty()) {
            playSong(current);
            return;
        }
        int index = indexOf(list, current);
        int size = list.size();
        int next = index < 0 ? 0 : ((index + step) % size + size) % size;
        playSong(list.get(next));
    }

    /**
     * Stops the radio, releases any current player and prepares a new one for song. Playback
     * starts in onPrepared.
     */
    private void playSong(final AllSongsDetails song) {
        MainActivity.pauseRadio();
        releasePlayer();
        MusicPreferance.playingSongDetail = song;
        song.audioProgress = 0.0f;
        song.audioProgressSec = 0;
        MusicPreferance.saveLastSong(ApplicationDMPlayer.applicationContext, song);
        isPaused = false;
        final MediaPlayer player = new MediaPlayer();
        audioPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != audioPlayer) {
                        return;
                    }
                    isPrepared = true;
                    if (!isPaused) {
                        mp.start();
                        startProgressTimer();
                    }
                    NotificationManager.getInstance().postNotificationName(NotificationManager.audioDidStarted, song);
                    NotificationManager.getInstance().postNotificationName(NotificationManager.newaudioloaded, song);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != audioPlayer) {
                        return;
                    }
                    stopProgressTimer();
                    playNextSong();
                }
            });
            // Handled here, so no completion follows an error: the song stops and play loads it
            // again.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp != audioPlayer) {
                        return true;
                    }
                    Log.e(TAG, "error " + what + " " + extra + " on " + song.getSongUrl());
                    releasePlayer();
                    isPaused = true;
                    NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged, song);
                    return true;
                }
            });
            player.setDataSource(song.getSongUrl());
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            releasePlayer();
            isPaused = true;
            NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged, song);
            return;
        }
        startPlayerService();
    }

    private void releasePlayer() {
        stopProgressTimer();
        if (audioPlayer != null) {
            try {
                audioPlayer.reset();
                audioPlayer.release();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            audioPlayer = null;
        }
        isPrepared = false;
    }

    private void startProgressTimer() {
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
    }

    private void stopProgressTimer() {
        progressHandler.removeCallbacks(progressRunnable);
    }

    private void startPlayerService() {
        Context context = ApplicationDMPlayer.applicationContext;
        try {
            context.startService(new Intent(context, MusicPlayerService.class));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * The same object, or two records with the same song id.
     */
    private static boolean isSameSong(AllSongsDetails song, AllSongsDetails other) {
        if (song == other) {
            return true;
        }
        return other != null && song.getSongId() != null && song.getSongId().equals(other.getSongId());
    }

    private static int indexOf(List<AllSongsDetails> list, AllSongsDetails song) {
        for (int i = 0; i < list.size(); i++) {
            if (isSameSong(list.get(i), song)) {
                return i;
            }
        }
        return -1;
    }
}
