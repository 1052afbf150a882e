/*
 * Drives menu rows 8 to 15 and SponsoredDetails end to end against ApiStubServer, through AppHost
 * helpers that launch MainActivity, tap views, run the looper and toggle connectivity. A typical
 * test opens More, taps a row of rv_menu_list, waits with AppHost.runUntil for the stub's replies,
 * then checks the fragment in main_container, the inner header's title, started intents, WebView
 * URLs and the forms the stub recorded. The helpers share the home field, so openSection, openMore
 * or a direct launch must run before screen, headerTitle or loadedUrl. Tests that make the stub
 * fail reset it with failWith(0) in finally, so later tests get normal replies.
 */
package com.quaralio.djicoro.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.JsonObject;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.Remote.RetrofitClient;
import com.quaralio.djicoro.activity.AppHost;
import com.quaralio.djicoro.activity.MainActivity;

import apistub.ApiStubServer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** The menu rows 8 to 15 of MenuList, each from the app's start, and SponsoredDetails. */
@RunWith(RobolectricTestRunner.class)
public class InfoSectionsTest {

    /**
     * Started fresh for each test in setUp; subscribers() lists the VIP forms it received, and
     * failWith sets the HTTP status it answers with, 0 restoring normal replies.
     */
    private ApiStubServer server;
    /**
     * Set by openSection, openMore or a direct AppHost.launch; every helper that reads the screen
     * goes through it.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        // The stub must be serving before any launch, since screens request their data as soon as
        // they open.
        server = AppHost.serve();
        AppHost.streamsLastThreeMinutes();
    }

    /** Events lists the events; a row opens its details, whose button asks for directions. */
    @Test
    public void eventsOpenDetailsWithDirections() {
        // Row 8 is Events; waiting for exactly two rows with the first one laid out ensures the
        // tap below hits a real view.
        RecyclerView events = listOf(openSection(8), R.id.rv_events, 2);
        assertEquals("Press Release Events", headerTitle());

        // Tapping the first row replaces main_container with EventDetails for that event.
        tap(events, 0);
        View details = screen().getView();
        assertTrue(screen() instanceof EventDetails);
        assertEquals("Beach Night Party", text(details, R.id.title));
        assertEquals("12 Harbor Street, Port Town", text(details, R.id.address));
        // The details screen joins the event's date and time with " At ".
        assertEquals("2025-07-12 At 9:00 PM", text(details, R.id.dateTimeText));
        assertEquals("An open-air night with DJ Coro and DJ Kira.", text(details, R.id.description_event).trim());

        details.findViewById(R.id.getdirection1).performClick();
        // getNextStartedActivity takes the intent the direction button started; the expected URI,
        // trailing space included, is compared exactly.
        Intent maps = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("http://maps.google.com/maps?q=loc:25.7617,-80.1918 ", maps.getData().toString());
    }

    /** Social Media's icons open the first and second links in a web view. */
    @Test
    public void socialMediaOpensEachLinkInWebView() {
        SocialMedia social = (SocialMedia) openSection(9);
        assertEquals("Social Media", headerTitle());
        // The icons open entries of data, so the test waits until both links have arrived before
        // tapping.
        assertTrue(AppHost.runUntil(() -> social.data.size() == 2, 10_000));

        // This icon opens the first link, which the header titles Twitter.
        social.getView().findViewById(R.id.facebook_img).performClick();
        AppHost.run(100);
        assertEquals("Twitter", headerTitle());
        assertEquals("http://twitter.example/djcoro", loadedUrl(R.id.web_view));

        home.onBackPressed();
        AppHost.run(100);
        // Back must return to the same SocialMedia instance, so the web view was pushed over it
        // rather than replacing it for good.
        assertTrue(screen() == social);
        social.getView().findViewById(R.id.insta_img).performClick();
        AppHost.run(100);
        assertEquals("Instagram", headerTitle());
        assertEquals("http://instagram.example/djcoro", loadedUrl(R.id.web_view));
    }

    /** Videos lists the videos; a row opens the video's screen titled with its name. */
    @Test
    public void videosOpenTheTappedVideo() {
        RecyclerView videos = listOf(openSection(10), R.id.rv_myvedios, 3);
        // The static inner player stays hidden while the video list is shown.
        assertEquals(View.GONE, MainActivity.inner_player.getVisibility());

        // Position 1 is the second video, whose name becomes the header title.
        tap(videos, 1);
        assertTrue(screen() instanceof MyVediosDetails);
        assertEquals("Studio Session", headerTitle());
        assertEquals("http://api-host.example/media/video2.mp4", loadedUrl(R.id.web_view_vedio));
    }

    /** Sponsored By shows the selected sponsor's name and description; the icon opens its Instagram. */
    @Test
    public void sponsorsShowSelectedSponsorAndItsInstagram() {
        View view = openSection(11).getView();
        Gallery gallery = view.findViewById(R.id.gallery_sponsored);
        // The gallery starts on its first item, so the first sponsor's name showing means both the
        // data and the selection handling are in place.
        assertTrue(AppHost.runUntil(() -> gallery.getAdapter() != null
                && "Green Cup Cafe".equals(text(view, R.id.txt_spons_name)), 10_000));
        assertEquals(3, gallery.getAdapter().getCount());
        // The gallery and the list are both filled from the same three sponsors.
        assertEquals(3, ((RecyclerView) view.findViewById(R.id.rv_sponsoredby)).getAdapter().getItemCount());
        assertEquals("Coffee and snacks near the harbor.", text(view, R.id.txt_sponsdetailed).trim());

        // The selection listener runs through the looper, hence the run before reading the new
        // sponsor's texts.
        gallery.setSelection(2);
        AppHost.run(200);
        assertEquals("Palm Motors", text(view, R.id.txt_spons_name));
        assertEquals("Car rental by the day.", text(view, R.id.txt_sponsdetailed).trim());

        // The Instagram icon follows the currently selected sponsor, here the third one.
        view.findViewById(R.id.insta_spondetailed).performClick();
        AppHost.run(100);
        assertEquals("http://instagram.example/palmmotors", loadedUrl(R.id.web_view));
    }

    /** SponsoredDetails placed in main_container shows its sponsor's description; the icon opens its Instagram. */
    @Test
    public void sponsoredDetailsShowsOneSponsorAndItsInstagram() {
        home = AppHost.launch();
        AppHost.run(200);
        home.findViewById(R.id.ll_home_more).performClick();
        // Placed directly rather than through a menu row; it receives 2 and the header view, whose
        // title it sets.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, new SponsoredDetails(2, home.findViewById(R.id.inner_header))).commit();
        AppHost.run(200);
        View view = screen().getView();
        // The description comes from an API reply, so the test waits for it rather than reading at
        // once.
        assertTrue(AppHost.runUntil(() -> "Speakers and headphones.".equals(text(view, R.id.txt_sponsdetailed).trim()), 10_000));
        assertEquals("Sponsored Detailed", headerTitle());

        view.findViewById(R.id.insta_spondetailed).performClick();
        AppHost.run(100);
        assertEquals("http://instagram.example/soundbox", loadedUrl(R.id.web_view));
    }

    /** Share My App hands the share text and both store links to the chooser. */
    @Test
    public void shareMyAppSendsTextAndStoreLinksToChooser() {
        ShareOurApp share = (ShareOurApp) openSection(12);
        assertEquals("Share My App", headerTitle());
        // Tapping share before its text has arrived would not exercise the full message, so the
        // test waits for text first.
        assertTrue(AppHost.runUntil(() -> share.text != null, 10_000));

        share.getView().findViewById(R.id.txt_share).performClick();
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Expected layout: the "Share Our App :" prefix, the message, a line break, then the
        // Android and iOS links separated by a blank line.
        assertEquals("Share Our App :Listen to the best mixes with the DJ Coro app! \n \n"
                        + "http://store.example/android/djcoro\n\nhttp://store.example/ios/djcoro",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Notifications lists those for this device's token, and the launcher badge is set to 0. */
    @Test
    public void notificationsForThisTokenAndBadgeCleared() {
        Context app = RuntimeEnvironment.getApplication();
        // The key is the resource id written as decimal text, not the resource's string value.
        app.getSharedPreferences(app.getString(R.string.Mysharedcolorprf), Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(R.string.Token_FCM), "test-fcm-token").commit();
        // A launcher that takes badge counts.
        ComponentName launcher = new ComponentName("launcher.example", "launcher.example.BadgeReceiver");
        // Registering a receiver with a BADGE_COUNT_UPDATE filter makes the package manager report
        // a launcher that accepts badge counts.
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = launcher.getPackageName();
        receiver.name = launcher.getClassName();
        shadowOf(app.getPackageManager()).addOrUpdateReceiver(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher,
                new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));

        RecyclerView list = listOf(openSection(13), R.id.rv_notification, 3);
        assertEquals("Notification", headerTitle());
        // Position 2 is the third and last notification for this token.
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(2);
        assertEquals("Welcome to the VIP list.", text(last.itemView, R.id.txt_notif_messge));

        Intent badge = null;
        // Every sent broadcast is scanned and the last badge update kept, so an earlier one cannot
        // hide the final value.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                badge = sent;
            }
        }
        assertNotNull(badge);
        // The default of -1 tells a missing extra apart from a count of 0.
        assertEquals(0, badge.getIntExtra("badge_count", -1));
        assertEquals(app.getPackageName(), badge.getStringExtra("badge_count_package_name"));
    }

    /** Gallery shows a four-column grid; a tapped image is loaded into the large view. */
    @Test
    public void galleryTapShowsImageLarge() {
        View view = openSection(14).getView();
        // The grid is read from the same fragment; four items must be bound before the tap.
        RecyclerView grid = listOf(screen(), R.id.recyclerview_gallery, 4);
        assertEquals("Gallery", headerTitle());

        tap(grid, 2);
        // A new target on the same ImageView reads the Glide request stored on that view, which is
        // the one the tap started.
        Request large = new DrawableImageViewTarget((ImageView) view.findViewById(R.id.gallaryimage_first_forset)).getRequest();
        assertNotNull(large);
        // Position 2 is the third image, so its URL must appear as the request's model.
        assertTrue(large.toString(), large.toString().contains("model=http://api-host.example/images/gallery3.png"));
    }

    /**
     * The VIP form refuses an empty name or email and posts a full one to the subscribers
     * endpoint, only over HTTPS; the app's log keeps no copy of what the user typed.
     */
    @Test
    public void vipSignupRefusesEmptyFieldsAndPostsForm() {
        StringBuilder log = new StringBuilder();
        // Collects every message logged through java.util.logging so the test can check that the
        // typed email never appears.
        Handler logged = new Handler() {
            @Override public void publish(LogRecord record) { log.append(record.getMessage()).append('\n'); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        // Attached to the root logger before the form opens, so logging from the whole sign-up is
        // captured.
        Logger.getLogger("").addHandler(logged);
        View form = openSection(15).getView();
        EditText name = form.findViewById(R.id.et_vip_name);
        EditText email = form.findViewById(R.id.et_vip_email);
        View submit = form.findViewById(R.id.btn_vip_submit);
        // Baseline count, since earlier tests may already have posted to the same stub.
        int before = server.subscribers().size();

        email.setText("vip21@example.com");
        // With only the email filled, the name field gets the error; the next click checks the
        // reverse case.
        submit.performClick();
        assertEquals("Please Enter Name", String.valueOf(name.getError()));
        name.setText("Vip Twentyone");
        email.setText("");
        submit.performClick();
        assertEquals("Please Enter Email", String.valueOf(email.getError()));
        // Gives any stray request time to arrive; the count must still equal the baseline.
        AppHost.run(500);
        assertEquals(before, server.subscribers().size());

        email.setText("vip21@example.com");
        // While plain HTTP is cut, a post can only reach the stub over HTTPS; the returned
        // Runnable restores the connection.
        Runnable reconnect = AppHost.cutProxy("http");
        submit.performClick();
        // Its result is not asserted; it only gives the request time while HTTP is cut.
        AppHost.runUntil(() -> server.subscribers().size() == before + 1, 5_000);
        reconnect.run();
        // Both the stored subscriber and the thank-you toast must appear before the posted fields
        // are read.
        assertTrue(AppHost.runUntil(() -> server.subscribers().size() == before + 1
                && "Thank you for signing up to the VIP list".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10_000));
        List<JsonObject> all = server.subscribers();
        // The last subscriber is the one just posted.
        JsonObject posted = all.get(all.size() - 1);
        assertEquals("Vip Twentyone", posted.get("name").getAsString());
        assertEquals("vip21@example.com", posted.get("email").getAsString());
        // The posted u_id must equal the non-empty one kept in the "userid" preferences.
        String uId = RuntimeEnvironment.getApplication().getSharedPreferences("userid", 0).getString("u_id", "");
        assertFalse(uId.isEmpty());
        assertEquals(uId, posted.get("u_id").getAsString());
        // Removed before the final assert, so a failing assert does not leave the handler on the
        // root logger.
        Logger.getLogger("").removeHandler(logged);
        assertFalse(log.toString(), log.toString().contains("vip21@example.com"));
    }

    /** Rule: offline, a menu tap and a VIP submit only show the toast; nothing opens, nothing is sent. */
    @Test
    public void offlineShowsToastAndSendsNothing() {
        // The form is filled while online; connectivity is cut only afterwards.
        View form = openSection(15).getView();
        ((EditText) form.findViewById(R.id.et_vip_name)).setText("Offline Vip");
        ((EditText) form.findViewById(R.id.et_vip_email)).setText("offline@example.com");
        int before = server.subscribers().size();
        AppHost.offline();

        // Clearing toasts first means only a toast shown by this click can satisfy the check.
        ShadowToast.reset();
        form.findViewById(R.id.btn_vip_submit).performClick();
        AppHost.run(1000);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.subscribers().size());

        home.onBackPressed();
        AppHost.run(100);
        Fragment menu = screen();
        assertTrue(menu instanceof MenuList);
        ShadowToast.reset();
        // Row 13 opens Notifications when online; offline the same MenuList must stay on screen.
        tap(menu.getView().findViewById(R.id.rv_menu_list), 13);
        AppHost.run(500);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() == menu);
        // The selection remains the last section opened, 15, because the offline tap changes
        // nothing.
        assertEquals(15, home.selectItem);
    }

    // ---- helpers ----

    /** Launches the app, opens the menu (More) and taps the row; returns the section's fragment. */
    private Fragment openSection(int row) {
        // Each call launches a new activity, so sections never share state between calls.
        home = AppHost.launch();
        AppHost.run(200);
        home.findViewById(R.id.ll_home_more).performClick();
        AppHost.run(200);
        tap(home.findViewById(R.id.rv_menu_list), row);
        AppHost.run(200);
        // The activity records the tapped row, which confirms the tap reached the intended item.
        assertEquals(row, home.selectItem);
        return screen();
    }

    private Fragment screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private RecyclerView listOf(Fragment fragment, int listId, int rows) {
        RecyclerView list = fragment.getView().findViewById(listId);
        // Fails after 10 seconds unless the adapter holds exactly the expected count and its first
        // row has a view.
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.findViewHolderForAdapterPosition(0) != null, 10_000));
        return list;
    }

    /** A user's tap on a list row: a touch down and up at the row's centre. */
    private static void tap(RecyclerView list, int position) {
        // Scrolling first lays the row out, since findViewByPosition gives null for a row that has
        // no view.
        list.scrollToPosition(position);
        AppHost.run(100);
        AppHost.tap(list, list.getLayoutManager().findViewByPosition(position));
        AppHost.run(100);
    }

    private String headerTitle() {
        return text(home.findViewById(R.id.inner_header), R.id.titleinnerHeader);
    }

    private String loadedUrl(int webViewId) {
        // Reads the last URL loaded into that WebView of the current screen, whatever loaded it.
        return shadowOf((WebView) screen().getView().findViewById(webViewId)).getLastLoadedUrl();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Rule: Events, Videos and Notifications built again offline (Back from Search) close their spinner. */
    @Test
    public void screensBuiltAgainOfflineCloseTheirSpinner() {
        for (int row : new int[] {8, 10, 13}) {
            // Each pass goes back online first because the previous pass ended offline.
            AppHost.online();
            openSection(row);
            // Opens Search, runs the given action, then goes Back so the section is built again
            // while offline; it must report success.
            assertTrue(AppHost.overSearchThenBack(home, AppHost::offline));
            assertFalse("row " + row, AppHost.dialogShowing());
        }
    }

    /** Rule: an HTTP error on the events list closes the spinner, with no crash. */
    @Test
    public void eventsServerErrorClosesTheSpinnerWithoutCrash() {
        openSection(8);
        try {
            // The 500 is set between Search and Back, so the events list is rebuilt against a
            // failing server.
            assertTrue(AppHost.overSearchThenBack(home, () -> server.failWith(500)));
            // The spinner may close only after the error reply arrives, hence waiting rather than
            // checking once.
            assertTrue(AppHost.runUntil(() -> !AppHost.dialogShowing(), 10_000));
        } finally {
            // Restores normal replies even when an assert above fails.
            server.failWith(0);
        }
    }

    /** Rule: offline, Share My App and a sponsor's details drop their spinner, and icons tapped before their links arrive do nothing. */
    @Test
    public void offlineInfoScreensDropSpinnerAndIgnoreEarlyTaps() {
        openMore();
        AppHost.offline();
        // Offline, the links never arrive, so taps on either icon must leave the same screen in
        // place.
        Fragment social = place(new SocialMedia(home.findViewById(R.id.inner_header)));
        social.getView().findViewById(R.id.facebook_img).performClick();
        social.getView().findViewById(R.id.insta_img).performClick();
        AppHost.run(100);
        assertTrue(screen() == social);

        place(new ShareOurApp(home.findViewById(R.id.inner_header)));
        // Checked right after commitNow, before the looper runs, so a spinner left open by the
        // offline request is seen.
        assertFalse(AppHost.dialogShowing());
        Fragment details = place(new SponsoredDetails(2, home.findViewById(R.id.inner_header)));
        assertFalse(AppHost.dialogShowing());
        details.getView().findViewById(R.id.insta_spondetailed).performClick();
        AppHost.run(100);
        assertTrue(screen() == details);
    }

    /** Rule: when the server answers HTTP 500, Social Media, Sponsored By, Share My App and a sponsor's details don't crash and drop their spinner. */
    @Test
    public void serverErrorLeavesInfoScreensUsable() {
        openMore();
        // Every API call from here answers 500 until the finally block resets it.
        server.failWith(500);
        try {
            Fragment social = place(new SocialMedia(home.findViewById(R.id.inner_header)));
            // Waits for the failed reply to be handled before tapping, so the tap meets the screen
            // in its error state.
            repliesIn();
            social.getView().findViewById(R.id.facebook_img).performClick();
            AppHost.run(100);
            assertTrue(screen() == social);
            Fragment sponsors = place(new SponsoredBy(home.findViewById(R.id.inner_header)));
            repliesIn();
            assertTrue(screen() == sponsors);

            place(new ShareOurApp(home.findViewById(R.id.inner_header)));
            assertTrue(AppHost.runUntil(() -> !AppHost.dialogShowing(), 10_000));
            Fragment details = place(new SponsoredDetails(2, home.findViewById(R.id.inner_header)));
            assertTrue(AppHost.runUntil(() -> !AppHost.dialogShowing(), 10_000));
            details.getView().findViewById(R.id.insta_spondetailed).performClick();
            AppHost.run(100);
            assertTrue(screen() == details);
        } finally {
            server.failWith(0);
        }
    }

    private void openMore() {
        home = AppHost.launch();
        AppHost.run(200);
        home.findViewById(R.id.ll_home_more).performClick();
        AppHost.run(200);
    }

    /** Puts the screen in main_container, as a menu row does; a spinner left up is seen before the looper runs on. */
    private Fragment place(Fragment fragment) {
        // commitNow attaches the fragment synchronously, so its view and any spinner exist when
        // this returns.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
        return fragment;
    }

    /** Waits until the app's API calls are answered and their replies handled. */
    private static void repliesIn() {
        // The Retrofit client's call factory is an OkHttpClient; its dispatcher counts calls still
        // in flight.
        Dispatcher calls = ((OkHttpClient) RetrofitClient.getClient(ApiUtils.BASE_URL).callFactory()).dispatcher();
        // Zero running and zero queued calls means every reply has come back.
        assertTrue(AppHost.runUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0, 10_000));
        // Lets the main-thread callbacks for those replies run.
        AppHost.run(100);
    }

    /** Rule: Gallery keeps running and closes its spinner when the server answers an error. */
    @Test
    public void galleryClosesTheSpinnerOnAServerError() {
        // The gallery is first opened online so its data has loaded, then the test returns to the
        // menu before the server fails.
        openSection(14);
        listOf(screen(), R.id.recyclerview_gallery, 4);
        home.onBackPressed();
        AppHost.run(100);
        server.failWith(500);
        try {
            // Opening the gallery again now meets a 500; it must still be the screen shown, and
            // its spinner must close.
            tap(screen().getView().findViewById(R.id.rv_menu_list), 14);
            assertTrue(screen() instanceof EventGallery);
            assertTrue(AppHost.runUntil(() -> !AppHost.dialogShowing(), 10_000));
        } finally {
            server.failWith(0);
        }
    }
}
