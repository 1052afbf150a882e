// Stand-in for Google Mobile Ads' AdView (com.google.android.gms:play-services-ads): a banner view
// that keeps its unit id and size and remembers the request it was asked to load. No ad server can
// be reached, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdRequest adRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    /** True once loadAd was called; with no ad server the load never completes. */
    public boolean isLoading() {
        return adRequest != null;
    }
}
