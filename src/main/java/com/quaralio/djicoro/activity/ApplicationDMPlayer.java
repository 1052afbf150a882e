package com.quaralio.djicoro.activity;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application. It keeps the application context and a main-looper handler for code that
 * has no screen of its own, and initialises the shared ImageLoader before any screen starts.
 */
public class ApplicationDMPlayer extends Application {

    public static volatile Context applicationContext;
    public static volatile Handler applicationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(Looper.getMainLooper());
        // CustomPagerAdapter, AllSongsListAdapter and Onair call ImageLoader.getInstance() and
        // expect it initialised.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
