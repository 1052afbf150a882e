package com.quaralio.djicoro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.Manager.MediaController;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.listners.ClickableViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() {
        AppHost.serve();
        AppHost.streamsLastThreeMinutes();
    }

    /**
     * Fails the test unless both lists fill within 20 s, so later taps never act on an empty
     * slider or song list.
     */
    private static MainActivity home() {
        MainActivity home = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> !home.AllSongsList.isEmpty() && !home.sliderSongList.isEmpty(), 20_000));
        return home;
    }

    /** A user's tap on the slider's current page: a down and an up at one spot. */
    private static void tapSlider(MainActivity home, int page) {
        ClickableViewPager pager = home.findViewById(R.id.image_slider_pager);
        // Setting the page without smooth scrolling puts the pager on it at once, before the touch
        // arrives.
        pager.setCurrentItem(page, false);
        long t = SystemClock.uptimeMillis();
        // A down and then an up at one point, 40 ms apart with no move between, so no drag is
        // seen.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    private static int rows(MainActivity home, int listId) {
        RecyclerView list = home.findViewById(listId);
        // Returns -1 when the list is not in the current layout or has no adapter yet, so runUntil
        // keeps polling instead of throwing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String header(MainActivity home) {
        return ((TextView) home.findViewById(R.id.titleinnerHeader)).getText().toString();
    }

    /** A song page plays its slider song (page 4: the third); a video page opens LiveVedio with the link. */
    @Test
    public void sliderPagesPlaySongsAndOpenVideos() {
        MainActivity home = home();

        tapSlider(home, 4);
        AppHost.run(500);
        assertEquals(12, (int) MediaController.getInstance().getPlayingSongDetail().getSongId());
        assertEquals("Baila Conmigo", ((TextView) home.findViewById(R.id.txt_main_songname)).getText().toString());

        tapSlider(home, 1);
        // A video page starts an activity instead of playing, so the test reads the next started
        // intent and checks its target class and its videolink extra.
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveVedio.class.getName(), video.getComponent().getClassName());
        assertEquals("http://api-host.example/media/video1.mp4", video.getStringExtra("videolink"));
    }

    /** The four tiles open their lists, More brings back the menu. */
    @Test
    public void homeTilesOpenTheirLists() {
        MainActivity home = home();

        // Each tile's list fills from a request, so row counts are polled rather than checked
        // right after the click.
        home.findViewById(R.id.img_home_radio).performClick();
        assertTrue(AppHost.runUntil(() -> rows(home, R.id.rv_allmixes) == 15, 10_000));
        assertEquals("All Mixes", header(home));
        ((Gallery) home.findViewById(R.id.gallery)).setSelection(2);
        assertTrue(AppHost.runUntil(() -> rows(home, R.id.rv_allmixes) == 14, 10_000));

        home.findViewById(R.id.img_home_mixes).performClick();
        assertTrue(AppHost.runUntil(() -> rows(home, R.id.rv_latin_singles) == 20, 10_000));
        assertEquals("Latin Singles", header(home));

        home.findViewById(R.id.img_home_topten).performClick();
        assertTrue(AppHost.runUntil(() -> rows(home, R.id.rv_feature_artist) == 14, 10_000));
        assertEquals("Featured Albums", header(home));

        home.findViewById(R.id.img_home_event).performClick();
        assertTrue(AppHost.runUntil(() -> rows(home, R.id.rv_englis_singles) == 20, 10_000));
        assertEquals("English Singles", header(home));

        // More brings back the 16-entry menu and hides the main player layout.
        home.findViewById(R.id.ll_home_more).performClick();
        assertTrue(AppHost.runUntil(() -> rows(home, R.id.rv_menu_list) == 16, 10_000));
        assertEquals(View.GONE, home.findViewById(R.id.rr_main_layout).getVisibility());
    }

    /**
     * Search from the home screen: the compact player leaves it room; typed text lists the
     * matching songs; a text with no match (status 0) shows the message and hides the list; empty
     * text shows the error and sends nothing; Back restores the home header.
     */
    @Test
    public void searchListsMatchesAndRefusesEmptyText() {
        MainActivity home = home();
        home.findViewById(R.id.img_search).performClick();
        // The fragment transaction runs on the looper, so 200 ms of app time lets the search
        // screen show before its views are looked up.
        AppHost.run(200);
        assertEquals(" Search Music", header(home));
        assertEquals(View.GONE, home.findViewById(R.id.rr_main_layout).getVisibility());
        EditText text = home.findViewById(R.id.et_search);
        Button go = home.findViewById(R.id.refresh);
        RecyclerView results = home.findViewById(R.id.rv_search);

        text.setText("lena hart");
        go.performClick();
        assertTrue(AppHost.runUntil(() -> rows(home, R.id.rv_search) == 5, 10_000));
        assertEquals(View.VISIBLE, results.getVisibility());

        text.setText("no such song");
        go.performClick();
        assertTrue(AppHost.runUntil(() -> "No Search Result Found".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals(View.GONE, results.getVisibility());

        text.setText("");
        // The latest dialog is kept so the test can show that no new spinner opened, meaning no
        // request went out for the empty text.
        Dialog before = ShadowDialog.getLatestDialog();
        go.performClick();
        AppHost.run(200);
        assertEquals("Please Enter Text", text.getError().toString());
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, results.getVisibility());

        text.setText("lena hart");
        // With no network the search shows a toast and again opens no spinner, so the connectivity
        // check comes before any request.
        AppHost.offline();
        go.performClick();
        AppHost.run(200);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        // Back pops the search screen, and the home header text returns.
        home.onBackPressed();
        AppHost.run(200);
        assertEquals("Welcome To The #iExample App 3.0", header(home));
    }

    /**
     * Back pops the search screen and restores the home header; with nothing to pop it
     * brings back the full player; on the full player it asks before exiting.
     */
    @Test
    public void backPopsScreensThenAsksBeforeExit() {
        MainActivity home = home();
        // More first hides the full player, so after the pop the state without the player can be
        // checked.
        home.findViewById(R.id.ll_home_more).performClick();
        home.findViewById(R.id.img_search).performClick();
        AppHost.run(200);
        assertEquals(" Search Music", header(home));

        // btnback pops the only back-stack entry, leaving a count of 0 and the header's right-hand
        // text visible again.
        home.findViewById(R.id.btnback).performClick();
        AppHost.run(200);
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Welcome To The #iExample App 3.0", header(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rightheadertxt).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rr_main_layout).getVisibility());

        // With nothing to pop, the first Back shows the full player instead of leaving the
        // activity.
        home.onBackPressed();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rr_main_layout).getVisibility());
        assertFalse(home.isFinishing());

        // The second Back asks with an AlertDialog, and only its positive button finishes the
        // activity.
        home.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(home.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
        assertTrue(home.isFinishing());
    }

    /**
     * The slider and the tiles through a rotation: the recreated home screen starts from its menu, as on a
     * start, and only its own timer turns the slider; the destroyed one's has stopped.
     */
    @Test
    public void recreatedHomeScreenStartsFromItsMenu() throws InterruptedException {
        MainActivity home = home();
        home.findViewById(R.id.img_home_radio).performClick();
        AppHost.run(200);
        home.findViewById(R.id.ll_home_more).performClick();
        home.findViewById(R.id.img_search).performClick();
        AppHost.run(200);
        // Counts threads named with the "Timer-" prefix that java.util.Timer gives its threads,
        // before the rotation.
        long timers = timerThreads();

        // recreate destroys and rebuilds the activity; the new one must show the menu and the
        // welcome header, although search was on top before.
        MainActivity again = AppHost.recreate();
        assertTrue(AppHost.runUntil(() -> rows(again, R.id.rv_menu_list) == 16, 10_000));
        assertEquals("Welcome To The #iExample App 3.0", header(again));
        ClickableViewPager slider = again.findViewById(R.id.image_slider_pager);
        assertTrue(AppHost.runUntil(() -> slider.getAdapter() != null, 10_000));
        // A short real sleep lets a timer thread that was started or ended during recreation show
        // up. An equal count means the new screen's timer replaced the old one rather than adding
        // to it.
        Thread.sleep(200);
        assertEquals(timers, timerThreads());
    }

    /**
     * Threads are matched by name across the whole JVM, so the test compares counts before and
     * after rather than expecting a fixed number.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** Rule: an HTTP error on a search closes the spinner, with no crash. */
    @Test
    public void searchServerErrorClosesTheSpinnerWithoutCrash() {
        MainActivity home = home();
        home.findViewById(R.id.img_search).performClick();
        AppHost.run(200);
        ((EditText) home.findViewById(R.id.et_search)).setText("lena hart");
        AppHost.serve().failWith(500);
        try {
            home.findViewById(R.id.refresh).performClick();
            // The spinner must be up right after the click, before the looper runs, and must close
            // once the error reply is handled.
            assertTrue(AppHost.dialogShowing());
            assertTrue(AppHost.runUntil(() -> !AppHost.dialogShowing(), 10_000));
        } finally {
            AppHost.serve().failWith(0);
        }
    }

    /** Rule: All Mixes closes its spinner when the network drops, a genre is chosen offline, or the server fails. */
    @Test
    public void allMixesClosesTheSpinnerOnErrors() {
        MainActivity home = home();
        home.findViewById(R.id.img_home_radio).performClick();
        // The network goes off before the pending transaction runs, so All Mixes makes its first
        // load with no network.
        AppHost.offline();
        // Run without the looper: a spinner left up would keep it busy for good.
        home.getSupportFragmentManager().executePendingTransactions();
        // The spinner state is read first; the latest dialog is then dismissed so the looper is
        // free again before the assertion can fail.
        boolean up = AppHost.dialogShowing();
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(up);
        AppHost.online();

        home.findViewById(R.id.img_home_radio).performClick();
        assertTrue(AppHost.runUntil(() -> rows(home, R.id.rv_allmixes) == 15, 10_000));
        Gallery genres = home.findViewById(R.id.gallery);
        // A genre chosen while offline must not open a spinner.
        AppHost.offline();
        genres.setSelection(2);
        AppHost.run(200);
        assertFalse(AppHost.dialogShowing());
        AppHost.online();

        // With the server failing, both a genre change and a fresh open of All Mixes must end with
        // the spinner closed.
        AppHost.serve().failWith(500);
        try {
            genres.setSelection(1);
            AppHost.run(200);
            assertTrue(AppHost.runUntil(() -> !AppHost.dialogShowing(), 10_000));
            home.findViewById(R.id.img_home_radio).performClick();
            AppHost.run(200);
            assertTrue(AppHost.runUntil(() -> !AppHost.dialogShowing(), 10_000));
        } finally {
            AppHost.serve().failWith(0);
        }
        // cutProxy points the https proxy at port 1, so connections are refused; the returned
        // runnable restores the port in finally.
        Runnable reconnect = AppHost.cutProxy("https");
        try {
            home.findViewById(R.id.img_home_radio).performClick();
            AppHost.run(200);
            assertTrue(AppHost.runUntil(() -> !AppHost.dialogShowing(), 10_000));
        } finally {
            reconnect.run();
        }
    }
}
