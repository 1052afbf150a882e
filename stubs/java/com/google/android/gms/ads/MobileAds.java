// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads), which no
// registry here serves: only the call the app makes.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /**
     * The real SDK starts up with the app's ad key here; with no ad server to reach there is
     * nothing to start.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
