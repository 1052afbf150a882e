/*
 * Robolectric tests of the like, favourite, playlist and share buttons on the player bar. setUp
 * launches the app, waits for device registration and songs, and keeps the stored u_id. The
 * helpers send that id to the API through AppHost.post to read the server's own record of a song
 * or playlist. Each test steps back to a song near the end of the list with playSongFromEnd and
 * clicks a button through click(), which waits for the bar to change. It then checks that the
 * bar's count, the icon tint and the server record agree.
 */
package com.quaralio.djicoro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaralio.djicoro.Manager.MediaController;
import com.quaralio.djicoro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Like, favourite, playlist and share on the song in the player bar, from the app's first start. */
@RunWith(RobolectricTestRunner.class)
public class PlayerBarActionsTest {

    /**
     * The activity launched in setUp; every helper reads its views.
     */
    private MainActivity home;
    /**
     * The u_id from the registration reply. song() and the playlist query send it, so they see
     * this user's likes and favourites.
     */
    private String user;

    @Before
    public void setUp() {
        AppHost.serve();
        AppHost.streamsLastThreeMinutes();
        AppHost.freshPlayer();
        // A first start registers the device; the bar acts for the user its reply stores.
        Context app = RuntimeEnvironment.getApplication();
        home = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> !app.getSharedPreferences("userid", 0).getString("u_id", "").isEmpty()
                && !home.AllSongsList.isEmpty(), 20_000));
        user = app.getSharedPreferences("userid", 0).getString("u_id", "");
    }

    /** On the last song (previous wraps to it): like, favourite add/remove, new playlist, share, counts refreshed; all the stored user's. */
    @Test
    public void likeFavouritePlaylistAndShareThePlayingSong() {
        playSongFromEnd(1);
        int songId = MediaController.getInstance().getPlayingSongDetail().getSongId();
        int likes = count(R.id.bottom_txtlike);
        // Like toggles. The first click must raise the count by one and tint the icon red; the
        // second must put both back.
        click(R.id.bottom_like, () -> count(R.id.bottom_txtlike) == likes + 1);
        assertEquals(tint(R.color.redcolor), filter(R.id.bottom_like));
        // song() returns the server's singlesong reply, so this proves the like reached the server
        // and not just the bar.
        assertEquals(1, song(songId).get("likes_status").getAsInt());
        click(R.id.bottom_like, () -> count(R.id.bottom_txtlike) == likes);
        assertEquals(tint(R.color.colorAccent), filter(R.id.bottom_like));

        int favs = count(R.id.bottom_txtFavoretes);
        click(R.id.bottom_favortes, () -> count(R.id.bottom_txtFavoretes) == favs + 1);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, song(songId).get("favourites_status").getAsInt());
        click(R.id.bottom_favortes, () -> count(R.id.bottom_txtFavoretes) == favs);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());

        int inPlaylists = count(R.id.bottom_txtplaylist);
        home.findViewById(R.id.bottom_playlist).performClick();
        // Each step can show a new dialog, so getLatestDialog is asked again after every click.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_createplaylist).performClick();
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.et_createplaylist);
        View create = ShadowDialog.getLatestDialog().findViewById(R.id.btn_create);
        // Clicking create with an empty name must set an error on the name field.
        create.performClick();
        assertEquals("Please Enter Playlist Name", name.getError().toString());
        // nanoTime makes the name unique, so the row search and the server check cannot match a
        // playlist made by an earlier test.
        String playlist = "tplayer " + System.nanoTime();
        name.setText(playlist);
        create.performClick();
        // The picker list rv_allplaylist appears after creation; waiting for it means the create
        // reply has been handled.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_allplaylist) != null, 10_000));
        assertEquals("PlayList Created Succesfully", ShadowToast.getTextOfLatestToast());
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_allplaylist), playlist);
        assertTrue(AppHost.runUntil(() -> count(R.id.bottom_txtplaylist) == inPlaylists + 1, 10_000));
        // Reads this user's playlists from the server. The new playlist's JSON followed by
        // total_records 1 shows the song was added once.
        assertTrue(AppHost.post("user/user_playlist", "{\"u_id\":\"" + user + "\"}").toString()
                .contains("\"name\":\"" + playlist + "\",\"total_records\":1"));

        int shares = count(R.id.bottom_txtshare);
        home.findViewById(R.id.bottom_share).performClick();
        // Asserted with no time run, so the share count must rise on the click itself, before any
        // reply.
        assertEquals(shares + 1, count(R.id.bottom_txtshare));
        // The share goes out as a chooser that wraps the send intent. Its EXTRA_TEXT must contain
        // the song name shown in the bar.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains(text(R.id.txt_main_songname)));

        // A new song loads, and coming back the counts are the server's again.
        home.findViewById(R.id.img_main_next).performClick();
        AppHost.run(2_500);
        home.findViewById(R.id.img_main_previous).performClick();
        AppHost.run(2_500);
        // Next then previous reloads the same song, so the bar is filled from the server again.
        // The share count must match totalshare, and the playlist count must keep the +1 from
        // above.
        JsonObject server = song(MediaController.getInstance().getPlayingSongDetail().getSongId());
        assertTrue(AppHost.runUntil(() -> text(R.id.bottom_txtshare).equals(server.get("totalshare").getAsString()), 10_000));
        assertEquals(server.get("playlist_count").getAsInt(), count(R.id.bottom_txtplaylist));
        assertEquals(inPlaylists + 1, count(R.id.bottom_txtplaylist));
    }

    /** The favourite toggle follows the reply: a refused add changes nothing; the next song load shows the server's state. */
    @Test
    public void favouriteFollowsTheServersReply() {
        playSongFromEnd(2);
        int songId = MediaController.getInstance().getPlayingSongDetail().getSongId();
        int favs = count(R.id.bottom_txtFavoretes);
        // The favourite is added directly on the server. The bar still shows it unset, so the next
        // click is refused.
        assertEquals(1, AppHost.post("user/favourite/add", "{\"u_id\":\"" + user + "\",\"song_id\":" + songId + "}").get("status").getAsInt());

        // The click waits for the server's refusal toast. The count and the accent tint must not
        // change, so the bar follows the reply rather than toggling first.
        click(R.id.bottom_favortes, () -> "Song is already in your favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(favs, count(R.id.bottom_txtFavoretes));
        assertEquals(tint(R.color.colorAccent), filter(R.id.bottom_favortes));

        home.findViewById(R.id.img_main_next).performClick();
        AppHost.run(2_500);
        home.findViewById(R.id.img_main_previous).performClick();
        // Reloading the song makes the bar show the server's state. Checking the song id too keeps
        // the wait from ending on the old song part-way through a load.
        assertTrue(AppHost.runUntil(() -> count(R.id.bottom_txtFavoretes) == favs + 1 && MediaController.getInstance().getPlayingSongDetail().getSongId() == songId, 10_000));
        assertEquals(tint(R.color.redcolor), filter(R.id.bottom_favortes));
        click(R.id.bottom_favortes, () -> count(R.id.bottom_txtFavoretes) == favs);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
    }

    /** Plays the first of all songs, then steps back (wrapping) to the n-th song from the end and waits for its counts. */
    private void playSongFromEnd(int n) {
        home.findViewById(R.id.img_main_playpaush).performClick();
        AppHost.run(1_000);
        // Each step waits 2.5 s so the song has loaded before the next previous click.
        for (int i = 0; i < n; i++) {
            home.findViewById(R.id.img_main_previous).performClick();
            AppHost.run(2_500);
        }
        // With 44 songs and n = 1 this is index 43, the last song; the assert proves previous
        // wrapped from the first song.
        int songId = home.AllSongsList.get(home.AllSongsList.size() - n).getSongId();
        assertEquals(songId, (int) MediaController.getInstance().getPlayingSongDetail().getSongId());
        String shares = song(songId).get("totalshare").getAsString();
        // The bar's share count matching the server's shows this song's counts have loaded, so
        // callers' count() reads are current.
        assertTrue(AppHost.runUntil(() -> text(R.id.bottom_txtshare).equals(shares), 10_000));
    }

    /**
     * Clicks the view, fails the test if done is not true within 10 s, then runs 100 ms more so
     * follow-up UI updates settle.
     */
    private void click(int id, BooleanSupplier done) {
        home.findViewById(id).performClick();
        assertTrue(AppHost.runUntil(done, 10_000));
        AppHost.run(100);
    }

    /** Taps the chooser's row that shows this name. */
    private static void tapRow(RecyclerView rows, String name) {
        // Lets the dialog's rows lay out before they are searched.
        AppHost.run(100);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            // Only attached children are scanned, so the playlist must be on screen without
            // scrolling; if names repeat, the last match wins.
            if (name.equals(((TextView) child.findViewById(R.id.txt_userplaylist)).getText().toString())) {
                row = child;
            }
        }
        assertNotNull(row);
        AppHost.tap(rows, row);
    }

    private JsonObject song(int songId) {
        return AppHost.post("singlesong", "{\"u_id\":\"" + user + "\",\"song_id\":" + songId + "}");
    }

    private ColorFilter tint(int color) {
        // The filter the bar is expected to set: SRC_ATOP with the resolved color. assertEquals on
        // it depends on PorterDuffColorFilter comparing by color and mode.
        return new PorterDuffColorFilter(ContextCompat.getColor(home, color), PorterDuff.Mode.SRC_ATOP);
    }

    private ColorFilter filter(int id) {
        return ((ImageView) home.findViewById(id)).getColorFilter();
    }

    private int count(int id) {
        // Throws NumberFormatException if the view holds anything but an integer, which fails the
        // test.
        return Integer.parseInt(text(id));
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
