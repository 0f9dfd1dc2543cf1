package ru.drateria.dominogeneral;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Yandex Mobile Ads manager
 * Manages interstitial, rewarded and banner ads via JavaScript Bridge
 */
public class RSYAAdManager {
    private static final String TAG = "RSYAAdManager";
    
    // Yandex ad unit IDs
    private static final String INTERSTITIAL_BLOCK_ID = "YOUR_INTERSTITIAL_BLOCK_ID";
    private static final String REWARDED_BLOCK_ID = "YOUR_REWARDED_BLOCK_ID";
    private static final String BANNER_BLOCK_ID = "YOUR_BANNER_BLOCK_ID";
    
    // Ad objects
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    private BannerAdView topBannerAd; // Banner ad for top
    private BannerAdView floorBannerAd; // Banner ad for floor
    private FrameLayout topBannerContainer; // Container for top banner with close button
    private FrameLayout floorBannerContainer; // Container for floor banner with close button
    
    // Flag to track if reward was received
    private boolean rewardedAdRewarded = false;
    
    private Activity activity;
    private WebView webView;
    
    /**
     * Constructor
     */
    public RSYAAdManager(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
    
    /**
     * Show interstitial ad
     * Can be called from JavaScript via JavaScript Bridge
     * Automatically performs the full cycle: load -> show -> result
     */
    @JavascriptInterface
    public void showInterstitial() {
        if (activity == null) {
            Log.e(TAG, "Activity is null");
            return;
        }
        
        activity.runOnUiThread(() -> {
            try {
                // Reset previous ad if it exists
                interstitialAd = null;
                
                // Create ad loader
                InterstitialAdLoader adLoader = new InterstitialAdLoader(activity);
                
                // Set load listener
                adLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        Log.d(TAG, "Interstitial ad loaded");
                        interstitialAd = loadedAd;
                        
                        // Set event handler for showing
                        interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                            @Override
                            public void onAdShown() {
                                Log.d(TAG, "Interstitial ad shown");
                            }
                            
                            @Override
                            public void onAdFailedToShow(AdError adError) {
                                Log.e(TAG, "Interstitial ad failed to show: " + adError.getDescription());
                                callJS("window.__rsyaInterstitialCallback", false, adError.getDescription());
                                interstitialAd = null;
                            }
                            
                            @Override
                            public void onAdDismissed() {
                                Log.d(TAG, "Interstitial ad dismissed");
                                // Success is reported only when the ad is closed, not when it is
                                // shown, so the page can resume after the ad is gone.
                                callJS("window.__rsyaInterstitialCallback", true, null);
                                interstitialAd = null;
                            }
                            
                            @Override
                            public void onAdClicked() {
                                Log.d(TAG, "Interstitial ad clicked");
                            }
                            
                            @Override
                            public void onAdImpression(ImpressionData impressionData) {
                                Log.d(TAG, "Interstitial ad impression");
                            }
                        });
                        
                        // Show immediately
                        if (interstitialAd != null) {
                            interstitialAd.show(activity);
                        }
                    }
                    
                    @Override
                    public void onAdFailedToLoad(AdRequestError adRequestError) {
                        Log.e(TAG, "Interstitial ad failed to load: " + adRequestError.getDescription());
                        callJS("window.__rsyaInterstitialCallback", false, adRequestError.getDescription());
                    }
                });
                
                // Build final ad request and load the ad
                AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(INTERSTITIAL_BLOCK_ID).build();
                adLoader.loadAd(adRequestConfiguration);
                
            } catch (Exception e) {
                Log.e(TAG, "Error showing interstitial ad", e);
                callJS("window.__rsyaInterstitialCallback", false, e.getMessage());
            }
        });
    }
    
    /**
     * Show rewarded ad
     * Can be called from JavaScript via JavaScript Bridge
     * Automatically performs the full cycle: load -> show -> result
     */
    @JavascriptInterface
    public void showRewarded() {
        if (activity == null) {
            Log.e(TAG, "Activity is null");
            return;
        }
        
        activity.runOnUiThread(() -> {
            try {
                // Reset previous ad if it exists
                rewardedAd = null;
                // The flag is cleared here and again when the ad loads and shows, so a reward from
                // an earlier ad cannot hide this ad's dismissal callback.
                rewardedAdRewarded = false;
                
                // Create ad loader
                RewardedAdLoader adLoader = new RewardedAdLoader(activity);
                
                // Set load listener
                adLoader.setAdLoadListener(new RewardedAdLoadListener() {
                    @Override
                    public void onAdLoaded(RewardedAd loadedAd) {
                        Log.d(TAG, "Rewarded ad loaded");
                        rewardedAd = loadedAd;
                        rewardedAdRewarded = false; // Reset reward flag
                        
                        // Set event handler for showing
                        rewardedAd.setAdEventListener(new RewardedAdEventListener() {
                            @Override
                            public void onAdShown() {
                                Log.d(TAG, "Rewarded ad shown");
                                rewardedAdRewarded = false; // Reset on show
                            }
                            
                            @Override
                            public void onAdFailedToShow(AdError adError) {
                                Log.e(TAG, "Rewarded ad failed to show: " + adError.getDescription());
                                callJS("window.__rsyaRewardedCallback", false, adError.getDescription(), null);
                                rewardedAd = null;
                            }
                            
                            // After a reward, onRewarded has already sent the success callback
                            // with reward data. This branch covers a show that ended without a
                            // reward, so JavaScript gets a single success callback either way.
                            @Override
                            public void onAdDismissed() {
                                Log.d(TAG, "Rewarded ad dismissed");
                                // If reward was received, onRewarded already called __rsyaRewardedCallback
                                // If not, send callback with success=true (ad was shown/closed)
                                if (!rewardedAdRewarded) {
                                    callJS("window.__rsyaRewardedCallback", true, null, null);
                                }
                                rewardedAd = null;
                                rewardedAdRewarded = false; // Reset flag for next time
                            }
                            
                            @Override
                            public void onRewarded(Reward reward) {
                                Log.d(TAG, "Rewarded ad reward: " + reward.getAmount() + " " + reward.getType());
                                // Store that reward was received
                                rewardedAdRewarded = true;
                                // Send reward data via callback
                                JSONObject rewardData = new JSONObject();
                                try {
                                    rewardData.put("amount", reward.getAmount());
                                    rewardData.put("type", reward.getType());
                                } catch (JSONException e) {
                                    Log.e(TAG, "Error creating reward JSON", e);
                                    // Send empty object if JSON creation fails
                                    rewardData = new JSONObject();
                                }
                                // The arguments are success, error text and reward JSON. The same
                                // order is used by every __rsyaRewardedCallback call.
                                callJS("window.__rsyaRewardedCallback", true, null, rewardData.toString());
                            }
                            
                            @Override
                            public void onAdClicked() {
                                Log.d(TAG, "Rewarded ad clicked");
                            }
                            
                            @Override
                            public void onAdImpression(ImpressionData impressionData) {
                                Log.d(TAG, "Rewarded ad impression");
                            }
                        });
                        
                        // Show immediately
                        if (rewardedAd != null) {
                            rewardedAd.show(activity);
                        }
                    }
                    
                    @Override
                    public void onAdFailedToLoad(AdRequestError adRequestError) {
                        Log.e(TAG, "Rewarded ad failed to load: " + adRequestError.getDescription());
                        callJS("window.__rsyaRewardedCallback", false, adRequestError.getDescription(), null);
                    }
                });
                
                // Build final ad request and load the ad
                AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(REWARDED_BLOCK_ID).build();
                adLoader.loadAd(adRequestConfiguration);
                
            } catch (Exception e) {
                Log.e(TAG, "Error showing rewarded ad", e);
                callJS("window.__rsyaRewardedCallback", false, e.getMessage(), null);
            }
        });
    }
    
    /**
     * Check if interstitial ad is ready/loaded
     * Can be called from JavaScript via JavaScript Bridge
     */
    @JavascriptInterface
    public boolean isInterstitialReady() {
        return interstitialAd != null;
    }
    
    /**
     * Check if rewarded ad is ready/loaded
     * Can be called from JavaScript via JavaScript Bridge
     */
    @JavascriptInterface
    public boolean isRewardedReady() {
        return rewardedAd != null;
    }
    
    /**
     * Show top banner ad
     * Can be called from JavaScript via JavaScript Bridge
     */
    @JavascriptInterface
    public void showTopBanner() {
        if (activity == null) {
            Log.e(TAG, "Activity is null");
            return;
        }
        
        activity.runOnUiThread(() -> {
            try {
                // Remove old banner container if it exists
                if (topBannerContainer != null) {
                    removeBannerContainer(topBannerContainer);
                    topBannerContainer = null;
                    topBannerAd = null;
                }
                
                // Create container for banner and close button
                topBannerContainer = new FrameLayout(activity);
                topBannerContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ));
                
                // Create banner view
                topBannerAd = new BannerAdView(activity);
                topBannerAd.setAdUnitId(BANNER_BLOCK_ID);
                
                // Create adaptive banner ad size using activity display metrics
                float density = activity.getResources().getDisplayMetrics().density;
                int screenWidth = Math.round(activity.getResources().getDisplayMetrics().widthPixels / density);
                int screenHeight = Math.round(activity.getResources().getDisplayMetrics().heightPixels / density);
                BannerAdSize adSize = BannerAdSize.inlineSize(activity, screenWidth, screenHeight);
                topBannerAd.setAdSize(adSize);
                
                // Add banner to container
                topBannerContainer.addView(topBannerAd);

                // Add close button to container (in top right corner)
                addCloseButton(topBannerContainer, true);
                
                // Add container to layout (will be displayed at top)
                addBannerContainerToTop(topBannerContainer);
                
                // Request the ad; a failure here is only logged
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    topBannerAd.loadAd(adRequest);
                    Log.d(TAG, "Top banner ad loadAd() called");
                } catch (Exception e) {
                    Log.w(TAG, "Error calling loadAd() for top banner, will load automatically", e);
                }
                
                Log.d(TAG, "Top banner ad setup completed");
                
            } catch (Exception e) {
                Log.e(TAG, "Error showing top banner ad", e);
            }
        });
    }
    
    /**
     * Show floor banner ad
     * Can be called from JavaScript via JavaScript Bridge
     */
    @JavascriptInterface
    public void showFloorBanner() {
        if (activity == null) {
            Log.e(TAG, "Activity is null");
            return;
        }
        
        activity.runOnUiThread(() -> {
            try {
                // Remove old banner container if it exists
                if (floorBannerContainer != null) {
                    removeBannerContainer(floorBannerContainer);
                    floorBannerContainer = null;
                    floorBannerAd = null;
                }
                
                // Create container for banner and close button
                floorBannerContainer = new FrameLayout(activity);
                floorBannerContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ));
                
                // Create banner view
                floorBannerAd = new BannerAdView(activity);
                floorBannerAd.setAdUnitId(BANNER_BLOCK_ID);
                
                // Create adaptive banner ad size using activity display metrics
                float density = activity.getResources().getDisplayMetrics().density;
                int screenWidth = Math.round(activity.getResources().getDisplayMetrics().widthPixels / density);
                int screenHeight = Math.round(activity.getResources().getDisplayMetrics().heightPixels / density);
                BannerAdSize adSize = BannerAdSize.inlineSize(activity, screenWidth, screenHeight);
                floorBannerAd.setAdSize(adSize);
                
                // Add banner to container
                floorBannerContainer.addView(floorBannerAd);

                // Add close button to container (in bottom right corner)
                addCloseButton(floorBannerContainer, false);
                
                // Add container to layout (will be displayed at bottom)
                addBannerContainerToFloor(floorBannerContainer);
                
                // Request the ad; a failure here is only logged
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    floorBannerAd.loadAd(adRequest);
                    Log.d(TAG, "Floor banner ad loadAd() called");
                } catch (Exception e) {
                    Log.w(TAG, "Error calling loadAd() for floor banner, will load automatically", e);
                }
                
                Log.d(TAG, "Floor banner ad setup completed");
                
            } catch (Exception e) {
                Log.e(TAG, "Error showing floor banner ad", e);
            }
        });
    }
    
    /**
     * Add floating close button to banner container
     * @param container FrameLayout container with banner
     * @param isTop true for top banner (button in top right corner), false for floor (button in bottom right corner)
     */
    private void addCloseButton(FrameLayout container, boolean isTop) {
        try {
            // Create close button
            ImageButton closeButton = new ImageButton(activity);
            closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            // The alpha byte 0x80 is 128 of 255, which gives about 50% opacity.
            closeButton.setBackgroundColor(Color.parseColor("#80000000")); // Semi-transparent black
            // Padding and margins are raw pixels, while the size below is in dp.
            closeButton.setPadding(8, 8, 8, 8);
            
            // Set layout params - button in right corner
            FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources().getDisplayMetrics())
            );
            
            if (isTop) {
                // Top banner - button in top right corner
                buttonParams.gravity = android.view.Gravity.TOP | android.view.Gravity.END;
                buttonParams.setMargins(0, 8, 8, 0);
            } else {
                // Floor banner - button in bottom right corner
                buttonParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.END;
                buttonParams.setMargins(0, 0, 8, 8);
            }
            
            closeButton.setLayoutParams(buttonParams);
            
            // Set click listener
            closeButton.setOnClickListener(v -> {
                Log.d(TAG, "Close button clicked for " + (isTop ? "top" : "floor") + " banner");
                if (isTop && topBannerContainer != null) {
                    removeBannerContainer(topBannerContainer);
                    topBannerContainer = null;
                    topBannerAd = null;
                } else if (!isTop && floorBannerContainer != null) {
                    removeBannerContainer(floorBannerContainer);
                    floorBannerContainer = null;
                    floorBannerAd = null;
                }
            });
            
            // Add button to container
            container.addView(closeButton);
            
            Log.d(TAG, "Close button added to " + (isTop ? "top" : "floor") + " banner");
            
        } catch (Exception e) {
            Log.e(TAG, "Error adding close button", e);
        }
    }
    
    /**
     * Add top banner container to layout
     * @param container FrameLayout container with banner
     */
    private void addBannerContainerToTop(FrameLayout container) {
        try {
            // Get content view (root view of activity)
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            
            if (rootView == null) {
                Log.e(TAG, "Content view is null");
                return;
            }
            
            // Try to find CoordinatorLayout
            ViewGroup coordinatorLayout = null;
            if (rootView instanceof CoordinatorLayout) {
                coordinatorLayout = rootView;
            } else {
                // Search for CoordinatorLayout in all children
                for (int i = 0; i < rootView.getChildCount(); i++) {
                    if (rootView.getChildAt(i) instanceof CoordinatorLayout) {
                        coordinatorLayout = (CoordinatorLayout) rootView.getChildAt(i);
                        break;
                    }
                }
            }
            
            // If CoordinatorLayout not found, use rootView
            if (coordinatorLayout == null) {
                Log.w(TAG, "CoordinatorLayout not found, using rootView directly");
                coordinatorLayout = rootView;
            }
            
            // Create CoordinatorLayout.LayoutParams for proper layout in CoordinatorLayout
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT
            );
            
            // Position banner at the top
            params.gravity = android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL;
            
            // Set params and background
            container.setLayoutParams(coordinatorLayout instanceof CoordinatorLayout ? params
                    : new FrameLayout.LayoutParams(params.width, params.height, params.gravity));
            container.setBackgroundColor(Color.TRANSPARENT);
            
            // Set high elevation and bring to front
            container.setElevation(1000f);
            container.bringToFront();
            
            // Add to CoordinatorLayout or rootView
            coordinatorLayout.addView(container);
            
            Log.d(TAG, "Top banner container added to layout, parent: " + coordinatorLayout.getClass().getSimpleName());
        } catch (Exception e) {
            Log.e(TAG, "Error adding top banner container to layout", e);
        }
    }
    
    /**
     * Add floor banner container to layout
     * @param container FrameLayout container with banner
     */
    private void addBannerContainerToFloor(FrameLayout container) {
        try {
            // Get content view (root view of activity)
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            
            if (rootView == null) {
                Log.e(TAG, "Content view is null");
                return;
            }
            
            // Try to find CoordinatorLayout
            ViewGroup coordinatorLayout = null;
            if (rootView instanceof CoordinatorLayout) {
                coordinatorLayout = rootView;
            } else {
                // Search for CoordinatorLayout in all children
                for (int i = 0; i < rootView.getChildCount(); i++) {
                    if (rootView.getChildAt(i) instanceof CoordinatorLayout) {
                        coordinatorLayout = (CoordinatorLayout) rootView.getChildAt(i);
                        break;
                    }
                }
            }
            
            // If CoordinatorLayout not found, use rootView
            if (coordinatorLayout == null) {
                Log.w(TAG, "CoordinatorLayout not found, using rootView directly");
                coordinatorLayout = rootView;
            }
            
            // Create CoordinatorLayout.LayoutParams for proper layout in CoordinatorLayout
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.WRAP_CONTENT
            );
            
            // Position banner at the bottom
            params.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
            
            // Set params and background
            container.setLayoutParams(coordinatorLayout instanceof CoordinatorLayout ? params
                    : new FrameLayout.LayoutParams(params.width, params.height, params.gravity));
            container.setBackgroundColor(Color.TRANSPARENT);
            
            // Set high elevation and bring to front
            container.setElevation(1000f);
            container.bringToFront();
            
            // Add to CoordinatorLayout or rootView
            coordinatorLayout.addView(container);
            
            Log.d(TAG, "Floor banner container added to layout, parent: " + coordinatorLayout.getClass().getSimpleName());
        } catch (Exception e) {
            Log.e(TAG, "Error adding floor banner container to layout", e);
        }
    }
    
    /**
     * Remove banner container from layout
     * @param container FrameLayout container with banner
     */
    private void removeBannerContainer(FrameLayout container) {
        try {
            if (container != null && container.getParent() != null) {
                // Remove container from parent (CoordinatorLayout, FrameLayout or other ViewGroup)
                ViewGroup parent = (ViewGroup) container.getParent();
                parent.removeView(container);
                
                // Destroy banner if it exists
                if (container.getChildCount() > 0) {
                    View child = container.getChildAt(0);
                    if (child instanceof BannerAdView) {
                        try {
                            ((BannerAdView) child).destroy();
                        } catch (Exception e) {
                            Log.w(TAG, "Error destroying banner", e);
                        }
                    }
                }
                
                Log.d(TAG, "Banner container removed from layout");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error removing banner container from layout", e);
        }
    }
    
    /**
     * Remove banner from layout
     * @param bannerAd BannerAdView to remove
     */
    private void removeBanner(BannerAdView bannerAd) {
        try {
            if (bannerAd != null && bannerAd.getParent() != null) {
                ViewGroup parent = (ViewGroup) bannerAd.getParent();
                parent.removeView(bannerAd);
                bannerAd.destroy();
                Log.d(TAG, "Banner removed from layout");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error removing banner from layout", e);
        }
    }
    
    /**
     * Call JavaScript function
     */
    private void callJS(String functionName, Object... args) {
        if (webView == null) return;
        
        // evaluateJavascript must run on the UI thread, and callers may be on another thread.
        activity.runOnUiThread(() -> {
            try {
                StringBuilder js = new StringBuilder();
                js.append(functionName).append("(");
                
                for (int i = 0; i < args.length; i++) {
                    if (i > 0) js.append(",");
                    Object arg = args[i];
                    if (arg == null) {
                        js.append("null");
                    } else if (arg instanceof String) {
                        // Backslashes are escaped first so the backslashes added by the later
                        // replacements are not doubled again. For example, the message It's "x"
                        // becomes 'It\'s \"x\"' inside the generated call.
                        String escaped = arg.toString()
                            .replace("\\", "\\\\")
                            .replace("'", "\\'")
                            .replace("\"", "\\\"")
                            .replace("\n", "\\n")
                            .replace("\r", "\\r")
                            .replace("\t", "\\t");
                        // Strings are wrapped in single quotes, so the reward JSON arrives in
                        // JavaScript as a string the page must parse, not as an object.
                        js.append("'").append(escaped).append("'");
                    } else {
                        // Booleans and any other non-null value are written with toString(), so
                        // only values whose text is already valid JavaScript belong here.
                        js.append(arg);
                    }
                }
                
                js.append(");");
                
                webView.evaluateJavascript(
                    js.toString(),
                    result -> {
                        // Callbacks that return nothing report "null", so only real return values
                        // are logged.
                        if (result != null && !result.equals("null")) {
                            Log.d(TAG, "JS callback result: " + result);
                        }
                    }
                );
            } catch (Exception e) {
                Log.e(TAG, "Error calling JS", e);
            }
        });
    }
    
    /**
     * Cleanup resources
     */
    public void destroy() {
        interstitialAd = null;
        rewardedAd = null;
        // Remove top banner container if it exists
        if (topBannerContainer != null) {
            removeBannerContainer(topBannerContainer);
            topBannerContainer = null;
            topBannerAd = null;
        }
        // Remove floor banner container if it exists
        if (floorBannerContainer != null) {
            removeBannerContainer(floorBannerContainer);
            floorBannerContainer = null;
            floorBannerAd = null;
        }
    }
}
