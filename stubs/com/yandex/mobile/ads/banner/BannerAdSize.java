/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by any registry here): only the members that
 * this app calls, written from its callers. No network, no ad server, no real ad rendering.
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    final int width;
    final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An inline banner as wide as asked, in the 320:50 shape of a banner, at most maxHeight high; all in dp. */
    public static BannerAdSize inlineSize(Context context, int width, int maxHeight) {
        return new BannerAdSize(width, Math.min(maxHeight, width * 50 / 320));
    }
}
