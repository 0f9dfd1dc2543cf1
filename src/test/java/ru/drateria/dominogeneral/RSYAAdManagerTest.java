/*
 * Drives RSYAAdManager through the object the bridge registered as "rsyaAds", which is the same
 * instance the page calls. Ad loads are delivered through a main-thread Handler, so each check
 * first runs the main looper. Then it reads either the last script sent to the WebView or the
 * banner containers placed in the bridge's CoordinatorLayout.
 */
package ru.drateria.dominogeneral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RSYAAdManagerTest {

    /**
     * Kept so that one test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private WebView webView;
    private RSYAAdManager rsyaAds;

    @Before
    public void startApp() {
        controller = AppHost.start();
        webView = controller.get().getBridge().getWebView();
        rsyaAds = (RSYAAdManager) shadowOf(webView).getJavascriptInterface("rsyaAds");
    }

    /**
     * Only the last evaluated script is returned, so a later callback would hide an earlier one.
     */
    private String lastJavascript() {
        ShadowLooper.idleMainLooper();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** The banner containers in the bridge's CoordinatorLayout, by vertical gravity. */
    private FrameLayout bannerContainer(int verticalGravity) {
        CoordinatorLayout coordinator = (CoordinatorLayout) webView.getParent();
        FrameLayout found = null;
        for (int i = 0; i < coordinator.getChildCount(); i++) {
            // Masking drops the horizontal bits, so a container with TOP | CENTER_HORIZONTAL
            // gravity matches Gravity.TOP.
            if (coordinator.getChildAt(i) instanceof FrameLayout container
                    && (((CoordinatorLayout.LayoutParams) container.getLayoutParams()).gravity
                            & Gravity.VERTICAL_GRAVITY_MASK) == verticalGravity) {
                // A second match fails here, which is how the tests catch a banner added twice.
                assertNull("one container only", found);
                found = container;
            }
        }
        // null means no container with that gravity exists, for example after its close button was
        // clicked.
        return found;
    }

    @Test
    public void interstitialReportsSuccessWhenDismissed() {
        rsyaAds.showInterstitial();

        // The interstitial plays shown, impression and dismissed in one go, and the page callback
        // gets success with a null error.
        assertEquals("window.__rsyaInterstitialCallback(true,null);", lastJavascript());
        assertFalse(rsyaAds.isInterstitialReady());
    }

    @Test
    public void rewardedSendsTheRewardOnceAndNoSecondSuccessOnDismissal() {
        rsyaAds.showRewarded();

        // The loader's reward of 1 "reward" reaches the page as JSON escaped inside a
        // single-quoted string. Because this is still the last script, dismissal sent no second
        // success after it.
        assertEquals("window.__rsyaRewardedCallback(true,null,'{\\\"amount\\\":1,\\\"type\\\":\\\"reward\\\"}');",
                lastJavascript());
        assertFalse(rsyaAds.isRewardedReady());
    }

    @Test
    public void noAdIsReadyBeforeOneIsLoaded() {
        assertFalse(rsyaAds.isInterstitialReady());
        assertFalse(rsyaAds.isRewardedReady());
    }

    @Test
    public void bannersSitAtTopAndFloorOnceAndTheirCloseButtonRemovesThem() {
        rsyaAds.showTopBanner();
        // The repeated call must not add a second top container, or bannerContainer's assertion
        // fails.
        rsyaAds.showTopBanner();
        rsyaAds.showFloorBanner();
        ShadowLooper.idleMainLooper();

        FrameLayout top = bannerContainer(Gravity.TOP);
        FrameLayout floor = bannerContainer(Gravity.BOTTOM);
        assertTrue(top.getChildAt(0) instanceof BannerAdView);
        assertTrue(floor.getChildAt(1) instanceof ImageButton);
        // Child 0 is the banner and child 1 its close button; clicking the top one removes only
        // the top container and leaves the same floor container.
        top.getChildAt(1).performClick();
        assertNull(bannerContainer(Gravity.TOP));
        assertEquals(floor, bannerContainer(Gravity.BOTTOM));
    }

    @Test
    public void withoutACoordinatorLayoutTheFloorBannerStillSitsAtTheBottom() {
        Activity plainActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a plain Activity there is no CoordinatorLayout, so the container goes into
        // android.R.id.content with FrameLayout params.
        new RSYAAdManager(plainActivity, null).showFloorBanner();
        ShadowLooper.idleMainLooper();

        ViewGroup content = plainActivity.findViewById(android.R.id.content);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams()).gravity);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void bannersAreAsWideAsTheScreenOnADenseDisplay() {
        rsyaAds.showTopBanner();
        rsyaAds.showFloorBanner();
        ShadowLooper.idleMainLooper();

        int screenWidth = controller.get().getResources().getDisplayMetrics().widthPixels;
        for (FrameLayout container : new FrameLayout[] {bannerContainer(Gravity.TOP), bannerContainer(Gravity.BOTTOM)}) {
            View banner = container.getChildAt(0);
            banner.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            assertEquals(screenWidth, banner.getMeasuredWidth());
        }
    }

    @Test
    public void destroyingTheActivityRemovesBothBanners() {
        rsyaAds.showTopBanner();
        rsyaAds.showFloorBanner();
        ShadowLooper.idleMainLooper();
        // Captured before destroy so the test can check that the WebView stays in the same parent
        // once the banners are gone.
        ViewGroup coordinator = (ViewGroup) webView.getParent();

        controller.pause().stop().destroy();

        assertNull(bannerContainer(Gravity.TOP));
        assertNull(bannerContainer(Gravity.BOTTOM));
        assertEquals(coordinator, webView.getParent());
    }

    @Test
    public void showingOverAFinishingActivityReportsTheAdError() {
        // finish makes isFinishing true, so the ad reports onAdFailedToShow, and its description
        // reaches the page as a quoted string with success false.
        controller.get().finish();
        rsyaAds.showInterstitial();

        assertEquals("window.__rsyaInterstitialCallback(false,'Activity is finishing or destroyed');", lastJavascript());
    }
}
