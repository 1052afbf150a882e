/*
 * Robolectric tests of the app's first screen. Each test launches MainActivity through AppHost and
 * checks one start-up path: a normal start that loads songs, slider, device id and ad key; a start
 * where every API call fails but the 16-row menu still shows; and a banner built from an ad-unit
 * key stored before launch. setUp calls AppHost.serve and streamsLastThreeMinutes before each
 * test.
 */
package com.quaralio.djicoro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;


import com.google.android.gms.ads.AdView;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.phonemidea.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        AppHost.serve();
        AppHost.streamsLastThreeMinutes();
    }

    /** The launcher opens home; the device is registered; songs, slider and ad key load; the menu shows. */
    @Test
    public void launchOpensHomeWithSongsSliderMenuAndRegisteredDevice() {
        MainActivity home = AppHost.launch();
        Context app = RuntimeEnvironment.getApplication();
        // runUntil polls the condition for up to 20 s. All four loads are asynchronous, so the
        // size checks below run only after songs, slider, u_id in the userid prefs and
        // googleaddkey are all non-empty.
        assertTrue(AppHost.runUntil(() -> !home.AllSongsList.isEmpty() && !home.sliderSongList.isEmpty()
                && !app.getSharedPreferences("userid", 0).getString("u_id", "").isEmpty()
                && !Prefs.getPrefInstance().getValue(app, "googleaddkey", "").isEmpty(), 20_000));
        // 44 songs and 16 menu rows are the counts the served data and the menu give. A change to
        // either breaks these checks.
        assertEquals(44, home.AllSongsList.size());
        assertEquals(16, ((RecyclerView) home.findViewById(R.id.rv_menu_list)).getAdapter().getItemCount());
    }

    /** The start while the server answers HTTP 500: the home screen opens on its menu, with nothing loaded. */
    @Test
    public void launchWithServerErrorsOpensTheMenu() {
        // failWith(500) makes every API call fail. The finally block sets it back to 0, so later
        // tests in the same run get normal replies even if an assertion here fails.
        AppHost.serve().failWith(500);
        try {
            MainActivity home = AppHost.launch();
            // A failed load shows up as the toast "Response null". Waiting for it proves the error
            // path ran before the list is checked.
            assertTrue(AppHost.runUntil(() -> "Response null".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10_000));
            // The condition is never true, so this only lets one more second pass; any late reply
            // lands before the emptiness check.
            AppHost.runUntil(() -> false, 1_000);
            assertTrue(home.AllSongsList.isEmpty());
            assertEquals(16, ((RecyclerView) home.findViewById(R.id.rv_menu_list)).getAdapter().getItemCount());
        } finally {
            AppHost.serve().failWith(0);
        }
    }

    /** The banner is loaded with the ad-unit key stored by an earlier launch. */
    @Test
    public void bannerLoadsWithStoredAdUnitKey() {
        Context app = RuntimeEnvironment.getApplication();
        // The key is stored before launch, so the banner check below does not wait on any server
        // reply.
        Prefs.getPrefInstance().setValue(app, "googleaddkey", "ca-app-pub-0000000000000000/1111111111");
        MainActivity home = AppHost.launch();
        // The banner is taken as the last child of vw_advw, so the AdView must be added after any
        // other children.
        AdView banner = (AdView) home.vw_advw.getChildAt(home.vw_advw.getChildCount() - 1);
        assertEquals("ca-app-pub-0000000000000000/1111111111", banner.getAdUnitId());
        assertTrue(banner.isLoading());
        assertFalse(home.isFinishing());
    }
}
