package com.quaralio.djicoro.phonemidea;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quaralio.djicoro.activity.ApplicationDMPlayer;

public class CheckNetwork {

    /**
     * True when the active network is connected. A null context falls back to the application's
     * context, since some fragments call this before they are attached.
     */
    public static boolean isInternetAvailable(Context context) {
        if (context == null) {
            context = ApplicationDMPlayer.applicationContext;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
