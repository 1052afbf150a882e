package com.quaralio.djicoro.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaralio.djicoro.Manager.MediaController;
import com.quaralio.djicoro.Manager.MusicPreferance;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.activity.AppHost;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.fragments.NowPlaying;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        assertTrue(AppHost.runUntil(() -> !userId().isEmpty(), 20_000));
        home.findViewById(R.id.img_home_mixes).performClick();
        assertTrue(AppHost.runUntil(() -> {
            RecyclerView list = home.findViewById(R.id.rv_latin_singles);
            return list != null && list.getAdapter().getItemCount() == 20;
        }, 10_000));
        return home.findViewById(R.id.rv_latin_singles);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String userId() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userid", 0).getString("u_id", "");
    }

    /** The song as the stand-in shows it to this user now. */
    private static JsonObject song(int songId) {
        for (JsonElement e : AppHost.post("songs", "{\"u_id\":\"" + userId() + "\"}").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("song_id").getAsInt() == songId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no song " + songId);
    }

    /** Job 22: a row tap plays the list from that song, reports the play and opens Now Playing. */
    @Test
    public void rowTapPlaysListFromSongReportsPlayAndOpensNowPlaying() {
        MainActivity home = AppHost.launch();
        RecyclerView list = latinSingles(home);
        int playedBefore = song(10).get("played_count").getAsInt();

        row(list, 2).performClick();
        AppHost.run(500);

        assertEquals(10, (int) MediaController.getInstance().getPlayingSongDetail().getSongId());
        assertEquals(20, MusicPreferance.playlist.size());
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(shown instanceof NowPlaying);
        assertEquals(playedBefore + " Played", ((TextView) shown.getView().findViewById(R.id.txt_playCount)).getText().toString());
        assertTrue(AppHost.runUntil(() -> song(10).get("played_count").getAsInt() == playedBefore + 1, 5_000));
    }

    /** Job 23: like, favourite and share on a row, each reaching the stand-in and shown on the row. */
    @Test
    public void rowLikeFavouriteAndShare() {
        MainActivity home = AppHost.launch();
        RecyclerView list = latinSingles(home);
        View songRow = row(list, 3); // song 11
        boolean liked = song(11).get("like_status").getAsInt() == 1;
        int likes = song(11).get("total_likes").getAsInt();

        songRow.findViewById(R.id.img_like).performClick();
        int expected = liked ? likes - 1 : likes + 1;
        assertTrue(AppHost.runUntil(() -> ((TextView) songRow.findViewById(R.id.totalLikes)).getText().toString().equals(String.valueOf(expected)), 5_000));
        assertEquals(liked ? 0 : 1, song(11).get("like_status").getAsInt());

        boolean favourite = song(11).get("fav_status").getAsInt() == 1;
        songRow.findViewById(R.id.img_addtofavrate).performClick();
        String message = favourite ? "Removed from favourites" : "Added to favourites";
        assertTrue(AppHost.runUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()), 5_000));
        assertEquals(favourite ? 0 : 1, song(11).get("fav_status").getAsInt());

        int shares = song(11).get("share_count").getAsInt();
        songRow.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Song name : Luna de Mayo"));
        assertTrue(AppHost.runUntil(() -> song(11).get("share_count").getAsInt() == shares + 1, 5_000));
    }

    /**
     * Job 23: add-to-playlist from a row: an empty name is refused; a new playlist is created and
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
        Dialog create = ShadowDialog.getLatestDialog();
        EditText name = create.findViewById(R.id.et_createplaylist);
        create.findViewById(R.id.btn_create).performClick();
        assertEquals("Please Enter Playlist Name", name.getError().toString());
        assertTrue(create.isShowing());

        String playlistName = "rows " + System.nanoTime();
        name.setText(playlistName);
        create.findViewById(R.id.btn_create).performClick();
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
        home.findViewById(R.id.ll_home_more).performClick();
        AppHost.run(200);
        RecyclerView menu = home.findViewById(R.id.rv_menu_list);
        AppHost.tap(menu, row(menu, n));
    }

    /**
     * Job 22 on the other two row adapters: a My Favorites row and a My Playlist song row each play
     * their own list from the tapped song, report the play and open Now Playing.
     */
    @Test
    public void favouriteAndPlaylistRowsPlayFromTappedSong() {
        MainActivity home = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> !userId().isEmpty(), 20_000));
        AppHost.post("user/favourite/add", "{\"u_id\":\"" + userId() + "\",\"song_id\":14}");
        String playlistName = "rows " + System.nanoTime();
        int playlistId = AppHost.post("user/playlist/add", "{\"u_id\":\"" + userId() + "\",\"name\":\"" + playlistName + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("playlist_id").getAsInt();
        for (int songId : new int[] {13, 30}) {
            AppHost.post("user/playlist/add_song", "{\"u_id\":\"" + userId() + "\",\"playlist_id\":" + playlistId + ",\"song_id\":" + songId + "}");
        }
        int played14 = song(14).get("played_count").getAsInt();
        int played30 = song(30).get("played_count").getAsInt();

        openMenuRow(home, 6);
        assertTrue(AppHost.runUntil(() -> {
            RecyclerView list = home.findViewById(R.id.rv_myfavorites);
            return list != null && list.getAdapter() != null;
        }, 10_000));
        RecyclerView favourites = home.findViewById(R.id.rv_myfavorites);
        AllSongsFeaturedAdapter favouriteRows = (AllSongsFeaturedAdapter) favourites.getAdapter();
        int at = -1;
        for (int i = 0; i < favouriteRows.getItemCount(); i++) {
            if (favouriteRows.data.get(i).getSongId() == 14) {
                at = i;
            }
        }
        row(favourites, at).performClick();
        AppHost.run(500);
        assertEquals(14, (int) MediaController.getInstance().getPlayingSongDetail().getSongId());
        assertEquals(favouriteRows.getItemCount(), MusicPreferance.playlist.size());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof NowPlaying);
        assertTrue(AppHost.runUntil(() -> song(14).get("played_count").getAsInt() == played14 + 1, 5_000));

        MainActivity again = AppHost.launch();
        openMenuRow(again, 7);
        assertTrue(AppHost.runUntil(() -> {
            RecyclerView list = again.findViewById(R.id.rv_myplaylistss);
            return list != null && list.getAdapter() != null;
        }, 10_000));
        RecyclerView playlists = again.findViewById(R.id.rv_myplaylistss);
        int mineAt = -1;
        for (int i = 0; i < playlists.getAdapter().getItemCount(); i++) {
            if (playlistName.equals(((TextView) row(playlists, i).findViewById(R.id.txt_playlistname)).getText().toString())) {
                mineAt = i;
            }
        }
        View mine = row(playlists, mineAt);
        mine.performClick();
        AppHost.run(200);
        RecyclerView songs = mine.findViewById(R.id.rv_allplaylistsongs);
        row(songs, 1).performClick();
        AppHost.run(500);
        assertEquals(30, (int) MediaController.getInstance().getPlayingSongDetail().getSongId());
        assertEquals(2, MusicPreferance.playlist.size());
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof NowPlaying);
        assertTrue(AppHost.runUntil(() -> song(30).get("played_count").getAsInt() == played30 + 1, 5_000));
    }
}
