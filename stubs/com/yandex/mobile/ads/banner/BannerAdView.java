/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by any registry here): only the members that
 * this app calls, written from its callers. No network, no ad server, no real ad rendering.
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;

/** Once loaded, shows a plain solid placeholder of its ad size (given in dp). */
public class BannerAdView extends View {
    private String adUnitId;
    private BannerAdSize adSize;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void loadAd(AdRequest adRequest) {
        setContentDescription("Banner " + adUnitId);
        setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
    }

    public void destroy() {
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            float density = getResources().getDisplayMetrics().density;
            setMeasuredDimension(resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
                    resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
        }
    }
}
