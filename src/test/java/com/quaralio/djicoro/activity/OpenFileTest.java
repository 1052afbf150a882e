/*
 * One Robolectric test for opening the app on an audio file. A song is first played for a while,
 * then a VIEW intent on a file URI is resolved and delivered to MainActivity. The test checks that
 * a new MediaPlayer is built and that the same song plays again from its start.
 */
package com.quaralio.djicoro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import com.quaralio.djicoro.Manager.MediaController;
import com.quaralio.djicoro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app opened on a file URI clears the player and plays the remembered song again. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {

    @Before
    public void setUp() {
        AppHost.serve();
        AppHost.streamsLastThreeMinutes();
        AppHost.freshPlayer();
    }

    /** A VIEW intent on a file URI reaches MainActivity, which restarts the remembered song from its start. */
    @Test
    public void viewIntentOnFileReplaysRememberedSong() {
        MainActivity home = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> !home.AllSongsList.isEmpty(), 20_000));
        home.findViewById(R.id.img_main_playpaush).performClick();
        // 10.3 s of play puts the position well past the start, so the later "00:02" can only come
        // from a restart.
        AppHost.run(10_300);
        Integer remembered = MediaController.getInstance().getPlayingSongDetail().getSongId();
        // The old player object is kept so that identity can prove opening the file builds a new
        // one.
        MediaPlayer before = MediaController.audioPlayer;

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Music/track.mp3"));
        // Checks that the manifest routes this intent to MainActivity; AppHost.open then delivers
        // it.
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        MainActivity opened = AppHost.open(view);
        AppHost.run(2_300);

        assertNotSame(before, MediaController.audioPlayer);
        assertEquals(remembered, MediaController.getInstance().getPlayingSongDetail().getSongId());
        assertFalse(MediaController.getInstance().isAudioPaused());
        // After the open and 2.3 s of play, the time reads 00:02 rather than about 00:12, so
        // playback started again from zero.
        assertEquals("00:02", ((TextView) opened.findViewById(R.id.txt_main_songtime)).getText().toString());
    }
}
