// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms:play-services-ads): only the size
// the app uses.
package com.google.android.gms.ads;

public final class AdSize {

    /** Full screen width, height by screen size (the real SDK's -1 x -2). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
