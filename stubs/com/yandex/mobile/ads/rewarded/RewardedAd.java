/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by any registry here): only the members that
 * this app calls, written from its callers. No network, no ad server, no real ad rendering.
 */
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.util.Log;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

/** A plain ad: showing it plays shown, impression, the reward it carries and dismissed at once. */
public final class RewardedAd {
    private final String adUnitId;
    private final Reward reward;
    private RewardedAdEventListener listener;

    RewardedAd(String adUnitId, Reward reward) {
        this.adUnitId = adUnitId;
        this.reward = reward;
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            listener.onAdFailedToShow(new AdError("Activity is finishing or destroyed"));
            return;
        }
        Log.i("YandexAds", "Rewarded ad shown for " + adUnitId);
        listener.onAdShown();
        listener.onAdImpression(new ImpressionData());
        listener.onRewarded(reward);
        listener.onAdDismissed();
    }
}
