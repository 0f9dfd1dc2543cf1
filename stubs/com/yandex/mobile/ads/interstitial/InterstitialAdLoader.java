/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by any registry here): only the members that
 * this app calls, written from its callers. No network, no ad server, no real ad rendering.
 */
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

/** Loads a plain ad for the requested ad unit and delivers it on the main thread. */
public final class InterstitialAdLoader {
    private final Handler mainHandler;
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        InterstitialAdLoadListener target = listener;
        mainHandler.post(() -> target.onAdLoaded(new InterstitialAd(configuration.getAdUnitId())));
    }
}
