/*
 * Stand-in for the Yandex Mobile Ads SDK (not served by any registry here): only the members that
 * this app calls, written from its callers. No network, no ad server, no real ad rendering.
 */
package com.yandex.mobile.ads.common;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
