package com.quaralio.djicoro.Manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quaralio.djicoro.modals.AllSongsDetails;
import com.quaralio.djicoro.phonemidea.Const;

import java.util.ArrayList;

/**
 * The player's current song and lists, plus the last played song saved as JSON so it is shown
 * again after the app restarts.
 */
public class MusicPreferance {

    private static final String LAST_SONG = "lastsong";

    public static AllSongsDetails playingSongDetail;
    public static ArrayList<AllSongsDetails> playlist = new ArrayList<>();
    /**
     * The playlist in a random order, walked instead of playlist while shuffle is on.
     */
    public static ArrayList<AllSongsDetails> shuffledPlaylist = new ArrayList<>();

    /**
     * A null song removes the saved one.
     */
    public static void saveLastSong(Context context, AllSongsDetails song) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Const.PREFS_FILENAME, Context.MODE_PRIVATE).edit();
        if (song == null) {
            editor.remove(LAST_SONG);
        } else {
            editor.putString(LAST_SONG, new Gson().toJson(song));
        }
        editor.commit();
    }

    /**
     * Returns null when no song is saved.
     */
    public static AllSongsDetails getLastSong(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Const.PREFS_FILENAME, Context.MODE_PRIVATE);
        String json = preferences.getString(LAST_SONG, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, AllSongsDetails.class);
    }
}
