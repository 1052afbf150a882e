package com.quaralio.djicoro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import apistub.ApiStubServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaralio.djicoro.Manager.MediaController;
import com.quaralio.djicoro.Manager.MusicPreferance;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.Remote.ApiUtils;
import com.quaralio.djicoro.Remote.RetrofitClient;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a start, shared by README's start (AppStart) and the tests: what a phone would
 * do and the app does not. Robolectric's MediaPlayer is told what a stream is, and the main looper
 * runs in bounded steps while the app's requests come back.
 */
public final class AppHost {

    private static ApiStubServer server;
    private static ActivityController<MainActivity> shown;

    private AppHost() {}

    /**
     * Starts the stand-in of the app's servers once for the test run, and points the app's hosts
     * at it through the JVM's proxy and trust-store settings, as README's start does.
     */
    public static ApiStubServer serve() {
        if (server == null) {
            server = ApiStubServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(server.port()));
            System.setProperty("javax.net.ssl.trustStore", "stubs/server/resources/apistub/tls.p12");
            System.setProperty("javax.net.ssl.trustStorePassword", "apistub");
        }
        return server;
    }

    /** Every stream the app opens lasts three minutes. */
    public static void streamsLastThreeMinutes() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
    }

    /** Runs the main looper in steps of 50 ms of app time until the condition holds or time runs out. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Runs the main looper for this much app time. */
    public static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A phone's VM names itself Dalvik, and Retrofit then hands the app's replies to the main
     * thread. Robolectric runs on the JVM, so the name is lent while Retrofit looks at it.
     */
    public static void runRepliesOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Launches the launcher activity and follows it to the home screen it opens. The home screen
     * shown before, by this test or an earlier one, goes to the background, as it would on a phone.
     */
    public static MainActivity launch() {
        runRepliesOnMainThread();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        run(2500);
        return open(shadowOf(splash).getNextStartedActivity());
    }

    /** Opens the home screen on this intent; the one shown before goes to the background. */
    public static MainActivity open(Intent intent) {
        if (shown != null && !shown.get().isFinishing()) {
            shown.pause().stop();
        }
        shown = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return shown.get();
    }

    /** The system recreates the shown home screen, as after a rotation or a process restore. */
    public static MainActivity recreate() {
        shown.recreate();
        return shown.get();
    }

    /** The player's statics outlive a test: start as a new process would, with nothing loaded. */
    public static void freshPlayer() {
        MediaController.getInstance().cleanupPlayer(RuntimeEnvironment.getApplication(), false, false);
        MusicPreferance.playingSongDetail = null;
        MusicPreferance.playlist.clear();
        MusicPreferance.shuffledPlaylist.clear();
    }

    /** A user's tap on a row of a list whose rows take taps through a touch listener: down and up at its middle. */
    public static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The phone loses its network: the app's connectivity checks answer false until online(). */
    public static void offline() {
        network().setActiveNetworkInfo(null);
    }

    /** The phone has a connected network again. */
    public static void online() {
        network().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static ShadowConnectivityManager network() {
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /**
     * Connections through the JVM's "http" or "https" proxy setting are refused, as with no
     * server, until the returned runnable sets the proxy back.
     */
    public static Runnable cutProxy(String scheme) {
        String key = scheme + ".proxyPort";
        String port = System.getProperty(key);
        System.setProperty(key, "1");
        ((OkHttpClient) RetrofitClient.getClient(ApiUtils.BASE_URL).callFactory()).connectionPool().evictAll();
        return () -> System.setProperty(key, port);
    }

    /**
     * Once the shown screen has loaded (false if it does not), Search opens over it; then the
     * change; then Back builds the screen again. Only the pop runs: a spinner left showing
     * animates without end on this host.
     */
    public static boolean overSearchThenBack(MainActivity home, Runnable change) {
        if (!runUntil(() -> !dialogShowing(), 10_000)) {
            return false;
        }
        home.findViewById(R.id.img_search).performClick();
        run(200);
        change.run();
        home.onBackPressed();
        home.getSupportFragmentManager().executePendingTransactions();
        return true;
    }

    /** True while a dialog, such as the loading spinner, is on screen. */
    public static boolean dialogShowing() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** One POST to the stand-in's API, through the proxy setting the app uses. */
    public static JsonObject post(String endpoint, String json) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://api-host.example/djcoroking/api/" + endpoint).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
