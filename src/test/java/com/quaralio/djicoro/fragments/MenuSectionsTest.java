/*
 * Robolectric tests that launch MainActivity against a local server and drive its side menu. Each
 * test opens a row with openMenuRow, casts the fragment in main_container via current(), and waits
 * with AppHost.runUntil for lists and flags to settle before checking counts and texts. The
 * favourites and playlist tests first reset that user's server data through post, using the u_id
 * that setUp reads from shared preferences. The error and offline tests switch the server to
 * failing or cut the proxy, and restore it in a finally block. Several checks read static or
 * singleton state (Onair.radio_playpush, EnglishSingles.page, MediaController, BufferData), so a
 * test must reset it when another test could have left it set.
 */
package com.quaralio.djicoro.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.Manager.MediaController;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.activity.AppHost;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.phonemidea.BufferData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/** Menu rows 0 to 7 and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MenuSectionsTest {

    /**
     * A fresh activity from AppHost.launch in every setUp; tests read its views and fragment
     * manager directly.
     */
    private MainActivity home;
    /**
     * The user id every request body is built with; it is read only after setUp has seen it become
     * non-empty.
     */
    private String user;

    @Before
    public void setUp() {
        AppHost.serve();
        AppHost.streamsLastThreeMinutes();
        home = AppHost.launch();
        Context app = RuntimeEnvironment.getApplication();
        // The id appears some time after launch, so the test polls for up to 20 s; the empty
        // string is only getString's default for a missing key.
        assertTrue(AppHost.runUntil(() -> !app.getSharedPreferences("userid", 0).getString("u_id", "").isEmpty(), 20_000));
        user = app.getSharedPreferences("userid", 0).getString("u_id", "");
    }

    /** The radio's title and stream play, a playing song pauses; stop; a focus loss stops it. */
    @Test
    public void onAirPlaysRadioPausesSongStopsAndYieldsFocus() throws Exception {
        // BufferData is a singleton, so a radio player left by an earlier test would otherwise
        // already be playing here.
        BufferData.getInstance().setRadioPlayer(null);
        // The main bar's play does nothing until the home screen's songs are in.
        assertTrue(AppHost.runUntil(() -> {
            // While the song reports paused, each poll taps play again, since an early tap is
            // ignored.
            if (MediaController.getInstance().isAudioPaused()) {
                home.findViewById(R.id.img_main_playpaush).performClick();
            }
            // Success means the shared MediaController.audioPlayer exists and plays; the check at
            // the end of this block relies on it to show that the radio paused the song.
            return MediaController.audioPlayer != null && MediaController.audioPlayer.isPlaying();
        }, 10_000));

        openMenuRow(0);
        // radio_playpush is static on Onair; its selected state is what marks the radio as
        // playing.
        assertTrue(AppHost.runUntil(() -> Onair.radio_playpush.isSelected(), 10_000));
        assertEquals("Coro Radio Live", ((TextView) Onair.rootview.findViewById(R.id.txt_radiolabel)).getText().toString());
        MediaPlayer radio = BufferData.getInstance().getRadioPlayer();
        assertTrue(radio.isPlaying());
        assertEquals(DataSource.toDataSource("http://radio-app.example/media/live.mp3"), shadowOf(radio).getDataSource());
        // Starting the radio paused the song that was started above.
        assertTrue(MediaController.getInstance().isAudioPaused());

        // A tap while selected stops the radio, and BufferData drops its player, as the next two
        // checks show.
        Onair.radio_playpush.performClick();
        assertFalse(Onair.radio_playpush.isSelected());
        assertNull(BufferData.getInstance().getRadioPlayer());

        // A second tap builds a new player; `again` is that new instance and not `radio`.
        Onair.radio_playpush.performClick();
        assertTrue(AppHost.runUntil(() -> Onair.radio_playpush.isSelected(), 10_000));
        MediaPlayer again = BufferData.getInstance().getRadioPlayer();
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        // The activity itself is the listener of the last focus request, as the next line asserts.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        assertSame(home, focus);
        // On a permanent focus loss the player ends in END, the state ShadowMediaPlayer gives
        // after release(), and the button is deselected.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(again).getState());
        assertNull(BufferData.getInstance().getRadioPlayer());
        assertFalse(Onair.radio_playpush.isSelected());
    }

    /** Coro Mixes lists the DJs and the selected DJ's songs. */
    @Test
    public void coroMixesShowsDjsThenTheSelectedDjsSongs() {
        openMenuRow(1);
        CoroMixes screen = (CoroMixes) current();
        // Both adapters stay null until the replies arrive, so the wait covers both lists.
        assertTrue(AppHost.runUntil(() -> screen.gallery.getAdapter() != null && screen.rv_coromixes.getAdapter() != null, 10_000));
        // 3 DJs in the gallery and 4 songs for the first DJ, the one selected by default.
        assertEquals(3, screen.gallery.getAdapter().getCount());
        assertEquals(4, screen.rv_coromixes.getAdapter().getItemCount());
        assertEquals("Morning Road", songName(screen.rv_coromixes, 0));

        // Choosing gallery index 1 loads the second DJ's songs into the list; the wait ends when
        // the count changes from 4 to 3.
        screen.gallery.setSelection(1);
        assertTrue(AppHost.runUntil(() -> screen.rv_coromixes.getAdapter().getItemCount() == 3, 10_000));
        assertEquals("Paper Lights", songName(screen.rv_coromixes, 0));
    }

    /** English and Latin Singles and their rule: the next page loads at the list's end, and none is asked for past the last. */
    @Test
    public void singlesLoadTheNextPageAtTheEndAndStopAtTheLastPage() throws Exception {
        openMenuRow(2);
        EnglishSingles english = (EnglishSingles) current();
        // A page holds 20 songs: the first page gives 20, and the second adds 2 more for 22.
        assertTrue(AppHost.runUntil(() -> english.adapter.getItemCount() == 20, 10_000));
        scrollThrough(english.rv_englishsingle);
        assertTrue(AppHost.runUntil(() -> english.adapter.getItemCount() == 22, 10_000));
        // This second pass reaches the end of the 22 rows, which must not ask for a third page.
        scrollThrough(english.rv_englishsingle);
        // Time for a reply to any page asked for past the last one.
        AppHost.runUntil(() -> false, 1_000);
        // EnglishSingles.page is static, so it still reads 2 after the pass; the reopen below
        // shows that a new screen starts over at 20.
        assertEquals(2, EnglishSingles.page);
        assertEquals(22, english.adapter.getItemCount());
        // Opened again, the list starts from the first page.
        openMenuRow(2);
        EnglishSingles again = (EnglishSingles) current();
        assertTrue(AppHost.runUntil(() -> again.adapter.getItemCount() == 20, 10_000));

        openMenuRow(3);
        LatinSingles latin = (LatinSingles) current();
        assertTrue(AppHost.runUntil(() -> latin.adapter.getItemCount() == 20, 10_000));
        scrollThrough(latin.rv_latinsingle);
        assertTrue(AppHost.runUntil(() -> latin.adapter.getItemCount() == 22, 10_000));
        scrollThrough(latin.rv_latinsingle);
        // A wait that is never met, with its result ignored, only lets 1 s of replies arrive.
        AppHost.runUntil(() -> false, 1_000);
        // LatinSingles' page counter is not accessible here, so it is read by reflection.
        Field page = LatinSingles.class.getDeclaredField("page");
        page.setAccessible(true);
        assertEquals(2, page.getInt(latin));
        assertEquals(22, latin.adapter.getItemCount());
    }

    /** Featured Albums lists the albums and the selected album's songs. */
    @Test
    public void featuredAlbumsShowAlbumsThenTheSelectedAlbumsSongs() {
        openMenuRow(4);
        FeaturedArtist screen = (FeaturedArtist) current();
        assertTrue(AppHost.runUntil(() -> screen.gallery.getAdapter() != null && screen.rv_featureartist.getAdapter() != null, 10_000));
        // 3 albums, with 14 songs for the first album and 15 for the second.
        assertEquals(3, screen.gallery.getAdapter().getCount());
        assertEquals(14, screen.rv_featureartist.getAdapter().getItemCount());

        screen.gallery.setSelection(1);
        assertTrue(AppHost.runUntil(() -> screen.rv_featureartist.getAdapter().getItemCount() == 15, 10_000));
    }

    /** Guest DJs, then a tapped DJ's songs under the DJ's name. */
    @Test
    public void guestDjsThenTheTappedDjsSongs() {
        openMenuRow(5);
        GuestDj screen = (GuestDj) current();
        assertTrue(AppHost.runUntil(() -> screen.rv_guestdj.getAdapter() != null, 10_000));
        assertEquals(3, screen.rv_guestdj.getAdapter().getItemCount());
        // A short run lets the list lay out; findViewHolderForAdapterPosition returns null for a
        // row that is not laid out.
        AppHost.run(100);
        screen.rv_guestdj.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.run(100);

        GuestDjSongs songs = (GuestDjSongs) current();
        assertTrue(AppHost.runUntil(() -> songs.rv_guestdjlist.getAdapter() != null, 10_000));
        // The header title belongs to the activity, not to the songs fragment, so it is found
        // through home.
        assertEquals("DJ Kira", ((TextView) home.findViewById(R.id.titleinnerHeader)).getText().toString());
        assertEquals(3, songs.rv_guestdjlist.getAdapter().getItemCount());
        assertEquals("Slow Train", songName(songs.rv_guestdjlist, 0));
    }

    /** The user's favourites; one removed after confirming; the tile opens All Mixes. */
    @Test
    public void myFavoritesListsRemovesAndOpensAllMixes() throws Exception {
        // Favourites persist on the server for this user between runs, so they are cleared to make
        // the count exactly 2.
        clearFavourites();
        post("user/favourite/add", "{\"u_id\":\"" + user + "\",\"song_id\":21}");
        post("user/favourite/add", "{\"u_id\":\"" + user + "\",\"song_id\":22}");
        openMenuRow(6);
        MyFavoites screen = (MyFavoites) current();
        assertTrue(AppHost.runUntil(() -> screen.rv_myfavroties.getAdapter() != null, 10_000));
        assertEquals(2, screen.rv_myfavroties.getAdapter().getItemCount());
        AppHost.run(100);

        // Row 0 is song 21: after the heart tap and the positive button, only song 22 is left, as
        // the server check below confirms.
        screen.rv_myfavroties.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_addtofavrate).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.runUntil(() -> screen.rv_myfavroties.getAdapter().getItemCount() == 1, 10_000));
        JSONArray left = post("user/favourite/songs", "{\"u_id\":\"" + user + "\"}").getJSONArray("data");
        assertEquals(1, left.length());
        assertEquals(22, left.getJSONObject(0).getInt("song_id"));

        // The favourites tile switches the container to AllMixes.
        screen.ll_favorite.performClick();
        AppHost.run(100);
        assertTrue(current() instanceof AllMixes);
    }

    /** Playlists with counts; expand; remove a song; delete a playlist; play a song. */
    @Test
    public void myPlaylistExpandsRemovesDeletesAndPlays() throws Exception {
        clearPlaylists();
        // "keep" holds songs 23 and 24, and "drop" holds song 25; the header counts playlists, so
        // it shows "2".
        int keep = makePlaylist("tmenu1 keep", 23, 24);
        makePlaylist("tmenu1 drop", 25);
        openMenuRow(7);
        MyPlayList screen = (MyPlayList) current();
        assertTrue(AppHost.runUntil(() -> screen.rv_myplaylistss.getAdapter() != null, 10_000));
        AppHost.run(100);
        assertEquals("2", screen.my_playlist_song_count.getText().toString());
        View second = screen.rv_myplaylistss.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("tmenu1 drop", ((TextView) second.findViewById(R.id.txt_playlistname)).getText().toString());
        assertEquals("1", ((TextView) second.findViewById(R.id.txt_notracksecond)).getText().toString());

        // Deleting asks for confirmation; afterwards both the screen and the server list show one
        // playlist.
        second.findViewById(R.id.delet_playlist).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.runUntil(() -> screen.rv_myplaylistss.getAdapter().getItemCount() == 1, 10_000));
        assertEquals("1", screen.my_playlist_song_count.getText().toString());
        assertEquals(1, post("user/user_playlist", "{\"u_id\":\"" + user + "\"}").getJSONArray("data").length());

        AppHost.run(100);
        View first = screen.rv_myplaylistss.findViewHolderForAdapterPosition(0).itemView;
        // Tapping a playlist row shows its nested song list, rv_allplaylistsongs.
        first.performClick();
        AppHost.run(100);
        RecyclerView songs = first.findViewById(R.id.rv_allplaylistsongs);
        assertEquals(View.VISIBLE, songs.getVisibility());
        assertEquals(2, songs.getAdapter().getItemCount());
        // On a song row, img_addplaylist removes the song with no dialog; row 0 is song 23, so
        // song 24 remains, and it is the song played below.
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_addplaylist).performClick();
        assertTrue(AppHost.runUntil(() -> songs.getAdapter().getItemCount() == 1, 10_000));
        assertEquals(1, post("user/playlist_songslist", "{\"u_id\":\"" + user + "\",\"playlist_id\":" + keep + "}")
                .getJSONArray("data").length());

        AppHost.run(100);
        songs.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.run(100);
        assertTrue(current() instanceof NowPlaying);
        // The cast makes assertEquals compare two numbers.
        assertEquals(24, (int) MediaController.getInstance().getPlayingSongDetail().getSongId());
    }

    /** Rule: a status 0 reply (no favourites, no playlists) leaves the screen's list as it was. */
    @Test
    public void statusZeroLeavesFavoritesAndPlaylistsAsTheyWere() throws Exception {
        clearFavourites();
        clearPlaylists();
        openMenuRow(6);
        MyFavoites favorites = (MyFavoites) current();
        // The loading dialog closing marks the reply as handled.
        assertTrue(AppHost.runUntil(() -> !favorites.dialog.isShowing(), 10_000));
        // A status 0 reply sets no adapter and leaves the label empty; on the playlist screen the
        // count keeps its "0".
        assertNull(favorites.rv_myfavroties.getAdapter());
        assertEquals("", favorites.txtfavrotes.getText().toString());

        openMenuRow(7);
        MyPlayList playlists = (MyPlayList) current();
        assertTrue(AppHost.runUntil(() -> !playlists.dialog.isShowing(), 10_000));
        assertNull(playlists.rv_myplaylistss.getAdapter());
        assertEquals("0", playlists.my_playlist_song_count.getText().toString());
    }

    // ---- helpers ----

    /** Shows the menu (the More tile) and taps a row the way a finger does: down and up on it. */
    private void openMenuRow(int row) {
        // The More tile opens the menu; the 200 ms run lets it show before its list is read.
        home.findViewById(R.id.ll_home_more).performClick();
        AppHost.run(200);
        RecyclerView menu = home.findViewById(R.id.rv_menu_list);
        // The row is scrolled into view first, because an off-screen row has no view holder to
        // tap.
        menu.scrollToPosition(row);
        AppHost.run(100);
        // AppHost.tap sends a touch down and up on the row instead of performClick.
        AppHost.tap(menu, menu.findViewHolderForAdapterPosition(row).itemView);
        AppHost.run(100);
    }

    /**
     * Tests cast this fragment to the screen they expect, so opening the wrong screen fails with a
     * ClassCastException.
     */
    private Fragment current() {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static String songName(RecyclerView list, int position) {
        // A short run binds the holders after the adapter has changed, so the position can be
        // found.
        AppHost.run(100);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_songname)).getText().toString();
    }

    /** Scrolls from the top to the end in small downward steps, as a slow finger would. */
    private static void scrollThrough(RecyclerView list) {
        // Starting from the top makes each call walk the whole list in the same way.
        list.scrollToPosition(0);
        AppHost.run(100);
        // Past the end a step moves nothing and reports no scroll.
        for (int i = 0; i < 600; i++) {
            // 600 steps of 8 px allow at most 4800 px of travel, with one scroll callback per
            // step, as in a drag.
            list.scrollBy(0, 8);
        }
    }

    private void clearFavourites() throws Exception {
        JSONObject mine = post("user/favourite/songs", "{\"u_id\":\"" + user + "\"}");
        JSONArray data = mine.optJSONArray("data");
        // optJSONArray gives null when "data" is missing or is not an array, as in a status 0
        // reply; the loop guard then skips the removals.
        for (int i = 0; data != null && i < data.length(); i++) {
            post("user/favourite/remove", "{\"u_id\":\"" + user + "\",\"song_id\":" + data.getJSONObject(i).getInt("song_id") + "}");
        }
    }

    private void clearPlaylists() throws Exception {
        JSONArray data = post("user/user_playlist", "{\"u_id\":\"" + user + "\"}").optJSONArray("data");
        // The same null guard applies when the user has no playlists.
        for (int i = 0; data != null && i < data.length(); i++) {
            post("user/playlist/remove", "{\"u_id\":\"" + user + "\",\"playlist_id\":" + data.getJSONObject(i).getInt("playlist_id") + "}");
        }
    }

    private int makePlaylist(String name, int... songIds) throws Exception {
        // The new playlist's id is read from data[0].playlist_id and used for each add_song call,
        // then returned for later queries.
        int id = post("user/playlist/add", "{\"u_id\":\"" + user + "\",\"name\":\"" + name + "\"}")
                .getJSONArray("data").getJSONObject(0).getInt("playlist_id");
        for (int song : songIds) {
            post("user/playlist/add_song", "{\"u_id\":\"" + user + "\",\"playlist_id\":" + id + ",\"song_id\":" + song + "}");
        }
        return id;
    }

    /** The stand-in's reply to one API call, reached through the same proxy setting as the app. */
    private static JSONObject post(String path, String json) throws Exception {
        // The reply is parsed again from its text form into a JSONObject.
        return new JSONObject(AppHost.post(path, json).toString());
    }

    /** Rule: Latin Singles and My Playlist built again offline (Back from Search) close their spinner. */
    @Test
    public void screensBuiltAgainOfflineCloseTheirSpinner() {
        for (int row : new int[] {3, 7}) {
            // Each pass opens its row with the network up; the offline step is handed to
            // overSearchThenBack, which applies it around the Search round trip.
            AppHost.online();
            openMenuRow(row);
            assertTrue(AppHost.overSearchThenBack(home, AppHost::offline));
            assertFalse("row " + row, AppHost.dialogShowing());
        }
    }

    /** Rule: an HTTP error closes the spinner of a DJ's songs, Latin Singles, Guest DJs, Favorites and Playlist, with no crash. */
    @Test
    public void serverErrorClosesTheSpinnerWithoutCrash() {
        openMenuRow(5);
        GuestDj djs = (GuestDj) current();
        assertTrue(AppHost.runUntil(() -> djs.rv_guestdj.getAdapter() != null, 10_000));
        AppHost.run(100);
        // The failure starts only after the DJ list has loaded, so the tap on the DJ and each row
        // reopened below meet HTTP 500.
        AppHost.serve().failWith(500);
        try {
            djs.rv_guestdj.findViewHolderForAdapterPosition(0).itemView.performClick();
            AppHost.run(100);
            assertTrue(current() instanceof GuestDjSongs);
            assertTrue(AppHost.runUntil(() -> !AppHost.dialogShowing(), 10_000));
            for (int row : new int[] {3, 5, 6, 7}) {
                openMenuRow(row);
                assertTrue("row " + row, AppHost.runUntil(() -> !AppHost.dialogShowing(), 10_000));
            }
        } finally {
            // Resetting to 0 restores normal replies for later tests, even if an assert fails.
            AppHost.serve().failWith(0);
        }
    }

    /** Rule: On Air opened again while the radio plays keeps it playing with no loading dialog; the radio's poll ends once the stream plays, or with the screen. */
    @Test
    public void onAirReopenedKeepsRadioPlayingAndItsPollEnds() throws Exception {
        BufferData.getInstance().setRadioPlayer(null);
        openMenuRow(0);
        assertTrue(AppHost.runUntil(() -> Onair.radio_playpush.isSelected(), 10_000));
        MediaPlayer radio = BufferData.getInstance().getRadioPlayer();
        Onair first = (Onair) current();
        // progressTimer goes back to null once the stream plays.
        assertTrue(AppHost.runUntil(() -> pollOf(first) == null, 5_000));

        openMenuRow(0);
        // Reopening the row gives a new Onair fragment, yet the radio player is the same instance
        // and no dialog shows.
        Onair second = (Onair) current();
        assertTrue(AppHost.runUntil(() -> !AppHost.dialogShowing(), 10_000));
        assertSame(radio, BufferData.getInstance().getRadioPlayer());
        assertTrue(radio.isPlaying());
        assertTrue(Onair.radio_playpush.isSelected());

        // Stopped as soon as it is prepared, the radio leaves the poll nothing to see, so only
        // leaving the screen ends it.
        Onair.radio_playpush.performClick();
        Onair.radio_playpush.performClick();
        // Running one main-looper task at a time stops as soon as the new screen's poll exists, so
        // the stop click below lands before the new player can report playing.
        for (int i = 0; i < 1000 && pollOf(second) == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Onair.radio_playpush.performClick();
        AppHost.run(500);
        // After 500 ms the poll is still set, because nothing it watches ends it.
        assertTrue(pollOf(second) != null);
        home.onBackPressed();
        AppHost.run(200);
        // Leaving the screen with Back clears the poll.
        assertNull(pollOf(second));
    }

    /**
     * Reads Onair's private progressTimer by reflection; a reflective failure is rethrown
     * unchecked, so the wait conditions can call it.
     */
    private static Object pollOf(Onair screen) {
        try {
            Field timer = Onair.class.getDeclaredField("progressTimer");
            timer.setAccessible(true);
            return timer.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One fast scroll to the end loads the next page; back from a played song the list starts again at page 1. */
    @Test
    public void englishSinglesPageOnAFastScrollAndStartAgainAfterBack() {
        openMenuRow(2);
        EnglishSingles english = (EnglishSingles) current();
        assertTrue(AppHost.runUntil(() -> english.adapter.getItemCount() == 20, 10_000));
        // One 100,000 px scroll reaches the end in a single step, and the next page must still
        // load.
        english.rv_englishsingle.scrollBy(0, 100_000);
        assertTrue(AppHost.runUntil(() -> english.adapter.getItemCount() == 22, 10_000));
        // Position 21 is the last of the 22 rows.
        english.rv_englishsingle.scrollToPosition(21);
        AppHost.run(100);
        english.rv_englishsingle.findViewHolderForAdapterPosition(21).itemView.performClick();
        AppHost.run(100);
        assertTrue(current() instanceof NowPlaying);
        home.onBackPressed();
        AppHost.runUntil(() -> false, 1_000);
        // Back returns the same fragment instance, yet its list has been reloaded from page 1,
        // with 20 rows.
        assertSame(english, current());
        assertEquals(20, english.adapter.getItemCount());

        openMenuRow(3);
        LatinSingles latin = (LatinSingles) current();
        assertTrue(AppHost.runUntil(() -> latin.adapter.getItemCount() == 20, 10_000));
        scrollThrough(latin.rv_latinsingle);
        assertTrue(AppHost.runUntil(() -> latin.adapter.getItemCount() == 22, 10_000));
        latin.rv_latinsingle.scrollToPosition(21);
        AppHost.run(100);
        latin.rv_latinsingle.findViewHolderForAdapterPosition(21).itemView.performClick();
        AppHost.run(100);
        home.onBackPressed();
        AppHost.runUntil(() -> false, 1_000);
        assertSame(latin, current());
        assertEquals(20, latin.adapter.getItemCount());
    }

    /** Rule: a screen opened as the network drops, or an album chosen offline, leaves no spinner up. */
    @Test
    public void spinnerClosesWhenTheNetworkDrops() {
        for (int row : new int[] {1, 2, 4}) {
            home.findViewById(R.id.ll_home_more).performClick();
            AppHost.run(200);
            RecyclerView menu = home.findViewById(R.id.rv_menu_list);
            // Rows 1, 2 and 4 are tapped without a scroll, and the network drops right after the
            // tap, before the screen is built.
            AppHost.tap(menu, menu.findViewHolderForAdapterPosition(row).itemView);
            AppHost.offline();
            // Run without the looper: a spinner left up would keep it busy for good.
            home.getSupportFragmentManager().executePendingTransactions();
            // The state is read before the latest dialog is dismissed, so a spinner left up cannot
            // carry into the next row; online() then restores the network.
            boolean up = AppHost.dialogShowing();
            ShadowDialog.getLatestDialog().dismiss();
            assertFalse("row " + row, up);
            AppHost.online();
        }
        openMenuRow(4);
        FeaturedArtist albums = (FeaturedArtist) current();
        assertTrue(AppHost.runUntil(() -> albums.rv_featureartist.getAdapter() != null, 10_000));
        AppHost.offline();
        // With the network off, choosing album 1 must not leave a spinner after 200 ms.
        albums.gallery.setSelection(1);
        AppHost.run(200);
        assertFalse(AppHost.dialogShowing());
    }

    /** Rule: on an HTTP error, or with the server out of reach, these screens keep running and close their spinner. */
    @Test
    public void spinnerClosesWhenTheServerFails() {
        openMenuRow(4);
        FeaturedArtist albums = (FeaturedArtist) current();
        assertTrue(AppHost.runUntil(() -> albums.rv_featureartist.getAdapter() != null, 10_000));
        // HTTP 500 is first met by an album choice, then by opening rows 1, 2 and 4.
        AppHost.serve().failWith(500);
        try {
            albums.gallery.setSelection(1);
            AppHost.run(200);
            assertTrue(AppHost.runUntil(() -> !AppHost.dialogShowing(), 10_000));
            for (int row : new int[] {1, 2, 4}) {
                openMenuRow(row);
                assertTrue("row " + row, AppHost.runUntil(() -> !AppHost.dialogShowing(), 10_000));
            }
        } finally {
            AppHost.serve().failWith(0);
        }
        // cutProxy returns the Runnable that reconnects; it runs in finally so later tests get the
        // proxy back.
        Runnable reconnect = AppHost.cutProxy("https");
        try {
            for (int row : new int[] {1, 4}) {
                openMenuRow(row);
                assertTrue("row " + row, AppHost.runUntil(() -> !AppHost.dialogShowing(), 10_000));
            }
        } finally {
            reconnect.run();
        }
    }
}
