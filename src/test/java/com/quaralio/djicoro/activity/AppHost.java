package com.quaralio.djicoro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import apistub.ApiStubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a start, shared by README's start (AppStart) and the tests: what a phone would
 * do and the app does not. Robolectric's MediaPlayer is told what a stream is, and the main looper
 * runs in bounded steps while the app's requests come back.
 */
public final class AppHost {

    private static ApiStubServer server;

    private AppHost() {}

    /**
     * Starts the stand-in of the app's servers once for the test run, and points the app's hosts
     * at it through the JVM's proxy setting, as README's start does.
     */
    public static ApiStubServer serve() {
        if (server == null) {
            server = ApiStubServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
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

    /** Launches the launcher activity and follows it to the home screen it opens. */
    public static MainActivity launch() {
        runRepliesOnMainThread();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        run(2500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
}
