/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by any registry here): only the members that
 * this app calls, written from its callers. No network, no ad server, no real ad rendering.
 */
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

/** Loads a plain ad carrying a reward of 1 "reward" and delivers it on the main thread. */
public final class RewardedAdLoader {
    private final Handler mainHandler;
    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        RewardedAdLoadListener target = listener;
        Reward reward = new Reward(1, "reward");
        mainHandler.post(() -> target.onAdLoaded(new RewardedAd(configuration.getAdUnitId(), reward)));
    }
}
