package com.quaralio.djicoro.phonemidea;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

/**
 * Keeps the radio MediaPlayer that Onair builds, so every screen reaches the same player.
 * getAudioplayer and getRadioPlayer are two names for that one player, and so are their setters.
 */
public class BufferData {

    private static BufferData instance;

    private MediaPlayer radioPlayer;
    /**
     * Loader shown while the radio buffers. It is null until a screen sets it.
     */
    private ProgressDialog universalProgressLoader;

    private BufferData() {
    }

    public static synchronized BufferData getInstance() {
        if (instance == null) {
            instance = new BufferData();
        }
        return instance;
    }

    public MediaPlayer getRadioPlayer() {
        return radioPlayer;
    }

    public void setRadioPlayer(MediaPlayer radioPlayer) {
        this.radioPlayer = radioPlayer;
    }

    public MediaPlayer getAudioplayer() {
        return radioPlayer;
    }

    public void setAudioplayer(MediaPlayer audioplayer) {
        this.radioPlayer = audioplayer;
    }

    public ProgressDialog getUniversalProgressLoader() {
        return universalProgressLoader;
    }
}
