package ru.drateria.dominogeneral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.getcapacitor.CapacitorWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startLoadsThePageOnTheBridgeWebViewWithBothInterfaces() throws IOException {
        MainActivity activity = AppHost.start().get();

        assertTrue(activity.getApplication() instanceof AppMetricaApplication);
        assertEquals("Domino", activity.getString(R.string.app_name));
        WebView webView = activity.getBridge().getWebView();
        assertTrue(webView instanceof CapacitorWebView);
        assertEquals("https://localhost", shadowOf(webView).getLastLoadedUrl());
        assertEquals("public", activity.getBridge().getLocalServer().getBasePath());
        // open throws IOException when public/index.html is not packaged, which fails the test;
        // the stream is closed at once because only its presence matters.
        activity.getAssets().open("public/index.html").close();
        WebSettings settings = webView.getSettings();
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        // These are the names RSYAAdManagerTest and AnalyticsTest use to fetch the same interface
        // objects.
        assertNotNull(shadowOf(webView).getJavascriptInterface("rsyaAds"));
        assertNotNull(shadowOf(webView).getJavascriptInterface("appmetrica"));
        // Only the start of the message is matched, so the rest of the log text may vary.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(item -> item.msg.startsWith("WebView debugging enabled")));
    }
}
