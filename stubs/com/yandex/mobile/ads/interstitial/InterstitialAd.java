/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by any registry here): only the members that
 * this app calls, written from its callers. No network, no ad server, no real ad rendering.
 */
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.util.Log;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

/** A plain ad: showing it plays shown, impression and dismissed at once. */
public final class InterstitialAd {
    private final String adUnitId;
    private InterstitialAdEventListener listener;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            listener.onAdFailedToShow(new AdError("Activity is finishing or destroyed"));
            return;
        }
        Log.i("YandexAds", "Interstitial ad shown for " + adUnitId);
        listener.onAdShown();
        listener.onAdImpression(new ImpressionData());
        listener.onAdDismissed();
    }
}
