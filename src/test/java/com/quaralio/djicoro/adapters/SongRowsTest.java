/*
 * Robolectric tests of the song row adapters: AllSongsListAdapter under the Latin Singles tile,
 * AllSongsFeaturedAdapter under My Favorites, and the songs inside an opened My Playlist row. Each
 * test launches the app, waits for a registered u_id, and seeds or reads this user's data through
 * AppHost.post. It then taps row views and checks both the row and the server record.
 * withFavouritesAndPlaylists resets the user's favourites and playlists to a known set, and
 * section opens a menu list. failing and tapOffline run taps against HTTP 500 replies or with no
 * network, checking that no spinner stays up.
 */
package com.quaralio.djicoro.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaralio.djicoro.Manager.MediaController;
import com.quaralio.djicoro.Manager.MusicPreferance;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.activity.AppHost;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.fragments.NowPlaying;
import com.quaralio.djicoro.modals.AllSongsDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Song rows of AllSongsListAdapter, reached through the Latin Singles tile. */
@RunWith(RobolectricTestRunner.class)
public class SongRowsTest {

    @Before
    public void setUp() {
        AppHost.serve();
        AppHost.streamsLastThreeMinutes();
    }

    /** Home, once the device is registered, with the Latin Singles tile opened. */
    private static RecyclerView latinSingles(MainActivity home) {
        // Rows carry per-user like and favourite state, so the tile is opened only after
        // registration. The list is ready once it holds its 20 rows.
        assertTrue(AppHost.runUntil(() -> !userId().isEmpty(), 20_000));
        home.findViewById(R.id.img_home_mixes).performClick();
        assertTrue(AppHost.runUntil(() -> {
            RecyclerView list = home.findViewById(R.id.rv_latin_singles);
            return list != null && list.getAdapter().getItemCount() == 20;
        }, 10_000));
        return home.findViewById(R.id.rv_latin_singles);
    }

    private static View row(RecyclerView list, int position) {
        // Scroll first: findViewHolderForAdapterPosition gives null for a position with no
        // attached holder, and reading itemView from it would throw.
        list.scrollToPosition(position);
        AppHost.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String userId() {
        // u_id in the userid prefs; empty until registration stores it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userid", 0).getString("u_id", "");
    }

    /** The song as the stand-in shows it to this user now. */
    private static JsonObject song(int songId) {
        // Reads this user's whole song list and picks one song by id, so counts are checked on the
        // server rather than on the row. Throws AssertionError if the id is not there.
        for (JsonElement e : AppHost.post("songs", "{\"u_id\":\"" + userId() + "\"}").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("song_id").getAsInt() == songId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no song " + songId);
    }

    /** A row tap plays the list from that song, reports the play and opens Now Playing. */
    @Test
    public void rowTapPlaysListFromSongReportsPlayAndOpensNowPlaying() {
        MainActivity home = AppHost.launch();
        RecyclerView list = latinSingles(home);
        // Read before the tap, so the +1 below is measured from this value.
        int playedBefore = song(10).get("played_count").getAsInt();

        row(list, 2).performClick();
        AppHost.run(500);

        assertEquals(10, (int) MediaController.getInstance().getPlayingSongDetail().getSongId());
        // The whole 20-row list becomes the queue, not just the tapped song.
        assertEquals(20, MusicPreferance.playlist.size());
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(shown instanceof NowPlaying);
        // Now Playing shows the count from before the tap, while the server's count rises
        // afterwards.
        assertEquals(playedBefore + " Played", ((TextView) shown.getView().findViewById(R.id.txt_playCount)).getText().toString());
        assertTrue(AppHost.runUntil(() -> song(10).get("played_count").getAsInt() == playedBefore + 1, 5_000));
    }

    /** Like, favourite and share on a row, each reaching the stand-in and shown on the row. */
    @Test
    public void rowLikeFavouriteAndShare() {
        MainActivity home = AppHost.launch();
        RecyclerView list = latinSingles(home);
        View songRow = row(list, 3); // song 11
        // The current state is read first, so the test works whichever way an earlier test left
        // song 11.
        boolean liked = song(11).get("like_status").getAsInt() == 1;
        int likes = song(11).get("total_likes").getAsInt();

        songRow.findViewById(R.id.img_like).performClick();
        // With 5 likes: if the song was unliked, the row shows 6 and like_status becomes 1; if
        // liked, the row shows 4 and like_status becomes 0.
        int expected = liked ? likes - 1 : likes + 1;
        assertTrue(AppHost.runUntil(() -> ((TextView) songRow.findViewById(R.id.totalLikes)).getText().toString().equals(String.valueOf(expected)), 5_000));
        assertEquals(liked ? 0 : 1, song(11).get("like_status").getAsInt());

        boolean favourite = song(11).get("fav_status").getAsInt() == 1;
        songRow.findViewById(R.id.img_addtofavrate).performClick();
        String message = favourite ? "Removed from favourites" : "Added to favourites";
        // The toast depends on the starting state: a favourite is removed, anything else is added.
        assertTrue(AppHost.runUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()), 5_000));
        assertEquals(favourite ? 0 : 1, song(11).get("fav_status").getAsInt());

        int shares = song(11).get("share_count").getAsInt();
        songRow.findViewById(R.id.img_share).performClick();
        // The share is a chooser around the send intent, whose text starts with the song-name
        // line. The server's share_count then rises by one.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Song name : Luna de Mayo"));
        assertTrue(AppHost.runUntil(() -> song(11).get("share_count").getAsInt() == shares + 1, 5_000));
    }

    /**
     * Add-to-playlist from a row: an empty name is refused; a new playlist is created and
     * the song added to it through the picker.
     */
    @Test
    public void rowAddsSongToNewPlaylist() {
        MainActivity home = AppHost.launch();
        RecyclerView list = latinSingles(home);
        row(list, 1).findViewById(R.id.img_addplaylist).performClick(); // song 9
        AppHost.run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_createplaylist).performClick();
        AppHost.run(100);
        // The create dialog is fetched once and reused, so both clicks and the isShowing check
        // refer to the same dialog.
        Dialog create = ShadowDialog.getLatestDialog();
        EditText name = create.findViewById(R.id.et_createplaylist);
        create.findViewById(R.id.btn_create).performClick();
        assertEquals("Please Enter Playlist Name", name.getError().toString());
        // After the empty-name refusal, the dialog must still be open for a second try.
        assertTrue(create.isShowing());

        String playlistName = "rows " + System.nanoTime();
        name.setText(playlistName);
        create.findViewById(R.id.btn_create).performClick();
        // Waits for at least one row in the picker, because the search below sees only attached
        // children.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_allplaylist) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_allplaylist)).getChildCount() > 0, 5_000));
        RecyclerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.rv_allplaylist);
        View mine = null;
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (playlistName.equals(((TextView) child.findViewById(R.id.txt_userplaylist)).getText().toString())) {
                mine = child;
            }
        }
        assertNotNull(mine);
        AppHost.tap(picker, mine);
        // The add is checked on the server: the new playlist's first song must be 9.
        assertTrue(AppHost.runUntil(() -> "Song added to playlist".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        JsonObject playlist = null;
        for (JsonElement e : AppHost.post("user/user_playlist", "{\"u_id\":\"" + userId() + "\"}").getAsJsonArray("data")) {
            if (playlistName.equals(e.getAsJsonObject().get("name").getAsString())) {
                playlist = e.getAsJsonObject();
            }
        }
        assertEquals(9, playlist.getAsJsonArray("data").get(0).getAsJsonObject().get("song_id").getAsInt());
    }

    /** Opens menu row n from the home screen's More tile. */
    private static void openMenuRow(MainActivity home, int n) {
        // The More tile shows the menu; row n is scrolled into view and tapped through
        // AppHost.tap.
        home.findViewById(R.id.ll_home_more).performClick();
        AppHost.run(200);
        RecyclerView menu = home.findViewById(R.id.rv_menu_list);
        AppHost.tap(menu, row(menu, n));
    }

    /**
     * A row tap on the other two row adapters: a My Favorites row and a My Playlist song row each play
     * their own list from the tapped song, report the play and open Now Playing.
     */
    @Test
    public void favouriteAndPlaylistRowsPlayFromTappedSong() {
        MainActivity home = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> !userId().isEmpty(), 20_000));
        // Seeds the server directly: song 14 as a favourite, and a new playlist holding songs 13
        // and 30.
        AppHost.post("user/favourite/add", "{\"u_id\":\"" + userId() + "\",\"song_id\":14}");
        String playlistName = "rows " + System.nanoTime();
        // playlist/add answers with the new playlist in data[0]; its playlist_id is used to add
        // the songs.
        int playlistId = AppHost.post("user/playlist/add", "{\"u_id\":\"" + userId() + "\",\"name\":\"" + playlistName + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("playlist_id").getAsInt();
        for (int songId : new int[] {13, 30}) {
            AppHost.post("user/playlist/add_song", "{\"u_id\":\"" + userId() + "\",\"playlist_id\":" + playlistId + ",\"song_id\":" + songId + "}");
        }
        int played14 = song(14).get("played_count").getAsInt();
        int played30 = song(30).get("played_count").getAsInt();

        // Menu row 6 opens My Favorites and row 7 My Playlist, as the list ids awaited below show.
        openMenuRow(home, 6);
        assertTrue(AppHost.runUntil(() -> {
            RecyclerView list = home.findViewById(R.id.rv_myfavorites);
            return list != null && list.getAdapter() != null;
        }, 10_000));
        RecyclerView favourites = home.findViewById(R.id.rv_myfavorites);
        AllSongsFeaturedAdapter favouriteRows = (AllSongsFeaturedAdapter) favourites.getAdapter();
        int at = -1;
        // Song 14's position depends on the user's other favourites, so it is found by id in the
        // adapter's data.
        for (int i = 0; i < favouriteRows.getItemCount(); i++) {
            if (favouriteRows.data.get(i).getSongId() == 14) {
                at = i;
            }
        }
        row(favourites, at).performClick();
        AppHost.run(500);
        assertEquals(14, (int) MediaController.getInstance().getPlayingSongDetail().getSongId());
        // Playing from a favourite queues the whole favourites list.
        assertEquals(favouriteRows.getItemCount(), MusicPreferance.playlist.size());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof NowPlaying);
        assertTrue(AppHost.runUntil(() -> song(14).get("played_count").getAsInt() == played14 + 1, 5_000));

        // The next menu row is opened from a new launch rather than by navigating back.
        MainActivity again = AppHost.launch();
        openMenuRow(again, 7);
        assertTrue(AppHost.runUntil(() -> {
            RecyclerView list = again.findViewById(R.id.rv_myplaylistss);
            return list != null && list.getAdapter() != null;
        }, 10_000));
        RecyclerView playlists = again.findViewById(R.id.rv_myplaylistss);
        int mineAt = -1;
        for (int i = 0; i < playlists.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view before its name is read, so playlists below the
            // screen are found too.
            if (playlistName.equals(((TextView) row(playlists, i).findViewById(R.id.txt_playlistname)).getText().toString())) {
                mineAt = i;
            }
        }
        View mine = row(playlists, mineAt);
        mine.performClick();
        AppHost.run(200);
        // Clicking the playlist row expands it; its song list lives inside the row itself.
        RecyclerView songs = mine.findViewById(R.id.rv_allplaylistsongs);
        row(songs, 1).performClick();
        AppHost.run(500);
        // Position 1 is song 30, the second song added, and the queue is that playlist's two
        // songs.
        assertEquals(30, (int) MediaController.getInstance().getPlayingSongDetail().getSongId());
        assertEquals(2, MusicPreferance.playlist.size());
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof NowPlaying);
        assertTrue(AppHost.runUntil(() -> song(30).get("played_count").getAsInt() == played30 + 1, 5_000));
    }

    /**
     * Recycled rows (Latin Singles, My Favorites, a playlist's songs): a holder that showed a liked
     * song loses the red tint when bound to an unliked one. My Playlist: with one playlist open, a
     * tap on another opens that one too.
     */
    @Test
    public void recycledRowsDropTheLikeTintAndASecondPlaylistOpens() {
        MainActivity home = withFavouritesAndPlaylists();
        // Song 9 liked, song 10 not; they sit at Latin Singles positions 1 and 2.
        AppHost.post("user/likestatus", me() + ",\"song_id\":9,\"like_status\":1}");
        AppHost.post("user/likestatus", me() + ",\"song_id\":10,\"like_status\":0}");
        assertRebindDropsLikeTint(latinSingles(home), 1, 2);
        // In favourites, 31 at position 0 is liked and 32 at position 1 is not, as
        // withFavouritesAndPlaylists seeds them.
        assertRebindDropsLikeTint(section(AppHost.launch(), 6, R.id.rv_myfavorites), 0, 1);

        // The playlists are "tint 2" then "tint 1". With the first open, a click on the second
        // must show the second's songs too.
        RecyclerView playlists = section(AppHost.launch(), 7, R.id.rv_myplaylistss);
        View first = row(playlists, 0);
        View second = row(playlists, 1);
        first.performClick();
        second.performClick();
        AppHost.run(100);
        assertEquals(View.VISIBLE, second.findViewById(R.id.rv_allplaylistsongs).getVisibility());
        // The first playlist holds 31 (liked) and 32 (not), at positions 0 and 1.
        assertRebindDropsLikeTint(first.findViewById(R.id.rv_allplaylistsongs), 0, 1);
    }

    /** Offline, a row's favourite, like, remove and add-to-existing-playlist taps close their spinner. */
    @Test
    public void offlineRowTapsCloseTheirSpinner() {
        MainActivity home = withFavouritesAndPlaylists();
        RecyclerView latin = latinSingles(home);
        // Each offline tap must close the spinner it opens; tapOffline checks this right after the
        // click.
        tapOffline(row(latin, 0).findViewById(R.id.img_addtofavrate));
        row(latin, 0).findViewById(R.id.img_addplaylist).performClick();
        AppHost.run(100);
        // The existing-playlists entry loads from the network, so it too runs offline here.
        tapOffline(ShadowDialog.getLatestDialog().findViewById(R.id.txt_existingplaylist));

        RecyclerView favourites = section(AppHost.launch(), 6, R.id.rv_myfavorites);
        tapOffline(row(favourites, 0).findViewById(R.id.img_like));
        row(favourites, 0).findViewById(R.id.img_addplaylist).performClick();
        AppHost.run(100);
        tapOffline(ShadowDialog.getLatestDialog().findViewById(R.id.txt_existingplaylist));

        View playlist = row(section(AppHost.launch(), 7, R.id.rv_myplaylistss), 0);
        playlist.performClick();
        AppHost.run(100);
        RecyclerView songs = playlist.findViewById(R.id.rv_allplaylistsongs);
        // Favourite, like and add-to-playlist on the first song of "tint 2", each tapped offline.
        for (int icon : new int[] {R.id.img_addtofavrate, R.id.img_like, R.id.img_addplaylist}) {
            tapOffline(row(songs, 0).findViewById(icon));
        }
    }

    /** The server answers every row action with HTTP 500: nothing crashes and no spinner stays up. */
    @Test
    public void rowActionsSurviveHttpErrors() {
        MainActivity home = withFavouritesAndPlaylists();
        // The row is bound before failing starts, so only the taps run against HTTP 500.
        View latin = row(latinSingles(home), 0);
        failing(() -> {
            for (int icon : new int[] {R.id.img_addtofavrate, R.id.img_share}) {
                tapAndWait(latin.findViewById(icon));
            }
            pickerActions(latin);
        });

        View favourite = row(section(AppHost.launch(), 6, R.id.rv_myfavorites), 0);
        failing(() -> {
            for (int icon : new int[] {R.id.img_like, R.id.img_share}) {
                tapAndWait(favourite.findViewById(icon));
            }
            pickerActions(favourite);
            favourite.findViewById(R.id.img_addtofavrate).performClick();
            // In My Favorites the favourite icon opens a confirmation; its positive button sends
            // the removal, which then fails.
            tapAndWait(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        });

        RecyclerView playlists = section(AppHost.launch(), 7, R.id.rv_myplaylistss);
        View second = row(playlists, 1);
        second.performClick();
        AppHost.run(100);
        View song = row(second.findViewById(R.id.rv_allplaylistsongs), 0); // song 39, not a favourite
        failing(() -> {
            for (int icon : new int[] {R.id.img_addtofavrate, R.id.img_like, R.id.img_share, R.id.img_addplaylist}) {
                tapAndWait(song.findViewById(icon));
            }
            // Deleting the second playlist is confirmed through its dialog. With the error reply,
            // the adapter must still hold both playlists.
            second.findViewById(R.id.delet_playlist).performClick();
            tapAndWait(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        });
        assertEquals(2, playlists.getAdapter().getItemCount());
    }

    /**
     * The playlist picker adds the song of the row it was opened from and marks that row, also when
     * other rows were bound while it was open (a Latin Singles row, then a My Favorites row).
     */
    @Test
    public void pickerAddsAndMarksTheRowItWasOpenedFrom() {
        MainActivity home = withFavouritesAndPlaylists();
        RecyclerView latin = latinSingles(home);
        // The adapter's data list is kept so the row's in-playlist count can be read after the
        // picker closes.
        List<AllSongsDetails> latinSongs = ((AllSongsListAdapter) latin.getAdapter()).data;
        addToSecondPlaylist(latin, 0, () -> { });
        assertEquals(1, (int) latinSongs.get(0).getInplaylistCount());

        RecyclerView favourites = section(AppHost.launch(), 6, R.id.rv_myfavorites);
        List<AllSongsDetails> favouriteSongs = ((AllSongsFeaturedAdapter) favourites.getAdapter()).data;
        // Row 7 is bound while the picker is open. The picker must still add the song of row 2
        // (33), not the song bound last.
        addToSecondPlaylist(favourites, 2, () -> row(favourites, 7)); // song 33, in no playlist yet
        assertEquals(1, (int) favouriteSongs.get(2).getInplaylistCount());

        // The second playlist is "tint 1" with 39. It gains the Latin row's song and then 33, so
        // it holds three songs in that order.
        JsonArray second = AppHost.post("user/user_playlist", me() + "}").getAsJsonArray("data")
                .get(1).getAsJsonObject().getAsJsonArray("data");
        assertEquals(3, second.size());
        assertEquals((int) latinSongs.get(0).getSongId(), second.get(1).getAsJsonObject().get("song_id").getAsInt());
        assertEquals(33, second.get(2).getAsJsonObject().get("song_id").getAsInt());
    }

    private static String me() {
        // Start of a JSON body with this user's u_id and no closing brace; callers append further
        // fields and the brace.
        return "{\"u_id\":\"" + userId() + "\"";
    }

    /**
     * Launches the app; the user's favourites become songs 31 to 38, only 31 liked, and the
     * playlists become "tint 2" (songs 31, 32) and "tint 1" (song 39), in that order.
     */
    private static MainActivity withFavouritesAndPlaylists() {
        MainActivity home = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> !userId().isEmpty(), 20_000));
        // Every current favourite and playlist is removed first, so the seeded data below is the
        // whole set. A reply with no data counts as empty.
        JsonObject favourites = AppHost.post("user/favourite/songs", me() + "}");
        for (JsonElement e : favourites.has("data") ? favourites.getAsJsonArray("data") : new JsonArray()) {
            AppHost.post("user/favourite/remove", me() + ",\"song_id\":" + e.getAsJsonObject().get("song_id") + "}");
        }
        JsonObject playlists = AppHost.post("user/user_playlist", me() + "}");
        for (JsonElement e : playlists.has("data") ? playlists.getAsJsonArray("data") : new JsonArray()) {
            AppHost.post("user/playlist/remove", me() + ",\"playlist_id\":" + e.getAsJsonObject().get("playlist_id") + "}");
        }
        // Songs 31 to 38 become favourites. like_status is set on each, so 31 is liked and the
        // rest are cleared whatever state they had.
        for (int songId = 31; songId <= 38; songId++) {
            AppHost.post("user/favourite/add", me() + ",\"song_id\":" + songId + "}");
            AppHost.post("user/likestatus", me() + ",\"song_id\":" + songId + ",\"like_status\":" + (songId == 31 ? 1 : 0) + "}");
        }
        // Playlist names come from the song count: {31, 32} becomes "tint 2" and {39} becomes
        // "tint 1".
        for (int[] songs : new int[][] {{31, 32}, {39}}) {
            int id = AppHost.post("user/playlist/add", me() + ",\"name\":\"tint " + songs.length + "\"}")
                    .getAsJsonArray("data").get(0).getAsJsonObject().get("playlist_id").getAsInt();
            for (int songId : songs) {
                AppHost.post("user/playlist/add_song", me() + ",\"playlist_id\":" + id + ",\"song_id\":" + songId + "}");
            }
        }
        return home;
    }

    /** Opens menu row n from the home screen and returns its list once it has its adapter. */
    private static RecyclerView section(MainActivity home, int n, int listId) {
        openMenuRow(home, n);
        assertTrue(AppHost.runUntil(() -> {
            RecyclerView list = home.findViewById(listId);
            return list != null && list.getAdapter() != null;
        }, 10_000));
        // A further 100 ms lets the rows bind after the adapter is set.
        AppHost.run(100);
        return home.findViewById(listId);
    }

    /** One holder is bound to the liked song, then recycled to the unliked one, as scrolling does. */
    @SuppressWarnings("unchecked")
    private static void assertRebindDropsLikeTint(RecyclerView list, int liked, int unliked) {
        // A holder of view type 0 is created and bound twice, as recycling does, so the result
        // does not depend on which holders the list keeps.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = rows.createViewHolder(list, 0);
        ImageView like = holder.itemView.findViewById(R.id.img_like);
        rows.bindViewHolder(holder, liked);
        assertNotNull(like.getColorFilter());
        rows.bindViewHolder(holder, unliked);
        // Binding the unliked song must clear the red filter left by the liked one.
        assertNull(like.getColorFilter());
    }

    /** Taps the view with the phone offline; no spinner stays on screen. The phone is online again after. */
    private static void tapOffline(View view) {
        AppHost.offline();
        view.performClick();
        // Checked with no time run, so the spinner must close within the click itself.
        assertFalse(AppHost.dialogShowing());
        AppHost.online();
    }

    /** Runs the taps while the stand-in answers every API call with HTTP 500. */
    private static void failing(Runnable taps) {
        try {
            // failWith(0) in finally restores normal replies even when a tap's assertion fails.
            AppHost.serve().failWith(500);
            taps.run();
        } finally {
            AppHost.serve().failWith(0);
        }
    }

    /** Taps the view and lets its request come back; no spinner stays on screen. */
    private static void tapAndWait(View view) {
        view.performClick();
        // The condition is never true, so this always waits the full second and the failed reply
        // is handled before the check.
        AppHost.runUntil(() -> false, 1_000);
        assertFalse(AppHost.dialogShowing());
    }

    /** From the row's add-to-playlist icon: the existing playlists, then a new one (which stays open to retry). */
    private static void pickerActions(View row) {
        row.findViewById(R.id.img_addplaylist).performClick();
        AppHost.run(100);
        tapAndWait(ShadowDialog.getLatestDialog().findViewById(R.id.txt_existingplaylist));
        row.findViewById(R.id.img_addplaylist).performClick();
        AppHost.run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_createplaylist).performClick();
        AppHost.run(100);
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.et_createplaylist)).setText("tint new");
        create.findViewById(R.id.btn_create).performClick();
        AppHost.runUntil(() -> false, 1_000);
        assertTrue(create.isShowing());
        create.dismiss();
    }

    /** From the row's add-to-playlist icon, picks the second existing playlist; `meanwhile` runs while the picker is open. */
    private static void addToSecondPlaylist(RecyclerView list, int position, Runnable meanwhile) {
        row(list, position).findViewById(R.id.img_addplaylist).performClick();
        AppHost.run(100);
        // Loads the existing playlists. More than one row must show, because the second row is the
        // one picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_existingplaylist).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_allplaylist) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_allplaylist)).getChildCount() > 1, 5_000));
        RecyclerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.rv_allplaylist);
        // Runs between opening the picker and the pick, so rows bound here must not change which
        // song is added.
        meanwhile.run();
        // Cleared so the toast awaited below comes from this pick, not from an earlier add.
        ShadowToast.reset();
        AppHost.tap(picker, picker.getChildAt(1));
        assertTrue(AppHost.runUntil(() -> "Song added to playlist".equals(ShadowToast.getTextOfLatestToast()), 5_000));
    }
}
