/*
 * Robolectric tests of MainActivity's player bars. The full bar (ids with main) and the compact
 * bar (ids with second) drive one MediaController, so a control on either must show on both. setUp
 * launches the app with a fresh player and waits for the song list. Tests click controls, let time
 * pass through AppHost.run, and read times and progress off the bars. The timings assume
 * three-minute songs, as set by streamsLastThreeMinutes.
 */
package com.quaralio.djicoro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quaralio.djicoro.Manager.MediaController;
import com.quaralio.djicoro.Manager.MusicPreferance;
import com.quaralio.djicoro.Manager.NotificationManager;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.modals.AllSongsDetails;
import com.quaralio.djicoro.phonemidea.Const;
import com.quaralio.djicoro.phonemidea.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The full and compact player bars, and the shuffle and repeat rules the next song follows. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private MainActivity home;

    @Before
    public void setUp() {
        AppHost.serve();
        AppHost.streamsLastThreeMinutes();
        AppHost.freshPlayer();
        home = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> !home.AllSongsList.isEmpty(), 20_000));
    }

    /** Play with nothing loaded, time and progress, next, previous, seek, swipe, compact pause, shown again on return. */
    @Test
    public void bothBarsPlayPauseStepSeekAndSwipe() {
        home.findViewById(R.id.img_main_playpaush).performClick();
        // 5.3 s of a 180 s song shows 00:05 and progress 2: 5.3 / 180 × 100 ≈ 2.9, and only the
        // whole part shows.
        AppHost.run(5_300);
        assertEquals(home.AllSongsList.get(0).getSongName(), text(R.id.txt_main_songname));
        assertTrue(home.findViewById(R.id.img_main_playpaush).isSelected());
        assertEquals("00:05", text(R.id.txt_main_songtime));
        assertEquals(2, ((SeekBar) home.findViewById(R.id.main_player_seekbar)).getProgress());

        home.findViewById(R.id.img_main_next).performClick();
        AppHost.run(2_500);
        assertEquals(home.AllSongsList.get(1).getSongName(), text(R.id.txt_main_songname));
        home.findViewById(R.id.img_main_previous).performClick();
        AppHost.run(2_500);
        // Previous goes back to song 0. The check uses the compact bar's name view to show that
        // both bars update.
        assertEquals(home.AllSongsList.get(0).getSongName(), text(R.id.txt_second_songname));

        SeekBar seek = home.findViewById(R.id.main_player_seekbar);
        seek.setProgress(50);
        // The seek is passed to the bar's own listener through onStopTrackingTouch, as the end of
        // a drag would do.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        AppHost.run(1_200);
        // 50 percent of 180 s is 90 s, plus about a second of play. Only the prefix 01:3 is
        // checked, so either 01:30 or 01:31 passes.
        assertEquals("01:3", text(R.id.txt_main_songtime).substring(0, 4));

        View full = home.findViewById(R.id.rr_main_layout);
        View compact = home.findViewById(R.id.rr_second_layout);
        // A downward fling on the full bar shows the compact bar at once; the full bar is gone
        // only after another 1.5 s.
        fling(full, 100, 700);
        assertEquals(View.VISIBLE, compact.getVisibility());
        AppHost.run(1_500);
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(View.VISIBLE, compact.getVisibility());

        home.findViewById(R.id.img_second_playpaush).performClick();
        AppHost.run(500);
        assertTrue(MediaController.getInstance().isAudioPaused());
        // Pausing from the compact bar must also clear the full bar's selected state.
        assertFalse(home.findViewById(R.id.img_main_playpaush).isSelected());

        // An upward fling on adPlayer brings the full bar back and hides the compact one.
        fling(home.findViewById(R.id.adPlayer), 700, 100);
        AppHost.run(1_500);
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(View.GONE, compact.getVisibility());

        // A new MainActivity instance must show the song that is still current.
        MainActivity back = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(home.AllSongsList.get(0).getSongName(), ((TextView) back.findViewById(R.id.txt_main_songname)).getText().toString());
    }

    /** Repeat replays the song that ends; shuffle walks the shuffled order; previous wraps at the start. */
    @Test
    public void repeatAndShuffleChooseTheNextSong() {
        Context app = RuntimeEnvironment.getApplication();
        home.findViewById(R.id.img_main_playpaush).performClick();
        AppHost.run(1_000);
        // Repeat set from the compact bar is stored as "1" under Const.REPEAT and selects the full
        // bar's repeat icon.
        home.findViewById(R.id.img_second_repeat).performClick();
        assertEquals("1", Prefs.getPrefInstance().getValue(app, Const.REPEAT, "0"));
        assertTrue(home.findViewById(R.id.img_main_repeat).isSelected());
        // 182 s passes the end of the 180 s song. With repeat on, the same song restarts, so the
        // time shows under ten seconds.
        AppHost.run(182_000);
        assertEquals(home.AllSongsList.get(0).getSongId(), MediaController.getInstance().getPlayingSongDetail().getSongId());
        assertTrue(text(R.id.txt_main_songtime).startsWith("00:0"));

        // Repeat off, then shuffle on. shuffledPlaylist is read after shuffle is turned on, in the
        // order MusicPreferance holds then.
        home.findViewById(R.id.img_main_repeat).performClick();
        home.findViewById(R.id.img_main_suffele).performClick();
        assertEquals("1", Prefs.getPrefInstance().getValue(app, Const.SHUFFEL, "0"));
        assertTrue(home.findViewById(R.id.img_second_suffele).isSelected());
        int at = indexOf(MusicPreferance.shuffledPlaylist, home.AllSongsList.get(0).getSongId());
        home.findViewById(R.id.img_main_next).performClick();
        AppHost.run(2_500);
        // Next follows the shuffled order from the current song's position. The modulo wraps from
        // the last entry to index 0.
        int expected = MusicPreferance.shuffledPlaylist.get((at + 1) % MusicPreferance.shuffledPlaylist.size()).getSongId();
        assertEquals(expected, (int) MediaController.getInstance().getPlayingSongDetail().getSongId());
        home.findViewById(R.id.img_main_previous).performClick();
        AppHost.run(2_500);

        // Shuffle off again. Previous at the start of the plain list must wrap to its last song,
        // with song 0 playing again after next and previous.
        home.findViewById(R.id.img_second_suffele).performClick();
        assertEquals("0", Prefs.getPrefInstance().getValue(app, Const.SHUFFEL, "0"));
        home.findViewById(R.id.img_second_previous).performClick();
        AppHost.run(2_500);
        assertEquals(home.AllSongsList.get(home.AllSongsList.size() - 1).getSongName(), text(R.id.txt_main_songname));
    }

    /** The player bars with nothing loaded: a state change or a progress event leaves the bars as they are. */
    @Test
    public void playerEventsWithNoSongLoadedLeaveTheBars() {
        // Both events carry no song detail; the bars must handle them without change, so the time
        // stays 00:00.
        NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged, (Object) null);
        NotificationManager.getInstance().postNotificationName(NotificationManager.audioProgressDidChanged, null, 0f);
        AppHost.run(100);
        assertEquals("00:00", text(R.id.txt_main_songtime));
    }

    /**
     * Linear search by song id; returns -1 when the id is absent.
     */
    private static int indexOf(List<AllSongsDetails> list, int songId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSongId() == songId) {
                return i;
            }
        }
        return -1;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** A vertical fling on the view, from y0 to y1 in 100 ms. */
    private static void fling(View view, float y0, float y1) {
        // Calls the listener the view registered, so the gesture does not depend on view dispatch
        // or layout.
        View.OnTouchListener swipe = shadowOf(view).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        // Down at y0, four moves 20 ms apart, then up at y1 at 100 ms. For 100 → 700 the moves
        // pass 220, 340, 460 and 580.
        swipe.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y0, 0));
        for (int i = 1; i < 5; i++) {
            swipe.onTouch(view, MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 200, y0 + (y1 - y0) * i / 5, 0));
        }
        swipe.onTouch(view, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, y1, 0));
    }
}
