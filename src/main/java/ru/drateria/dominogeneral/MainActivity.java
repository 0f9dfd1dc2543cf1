/*
 * Hosts the Capacitor web app and prepares its WebView in onCreate. It enables remote debugging
 * for debug builds, relaxes mixed-content rules, and turns on JavaScript and DOM storage. It then
 * exposes two script objects: rsyaAds, backed by an RSYAAdManager, and appmetrica, which forwards
 * events to whichever analytics SDK is present. A catch-all keeps the activity running if any of
 * this fails, and onDestroy releases the ad manager.
 */
package ru.drateria.dominogeneral;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    private static final String TAG = "MainActivity";
    /**
     * Stays null if the WebView is absent or the constructor throws, and is set back to null in
     * onDestroy.
     */
    private RSYAAdManager rsyaAdManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Отладка WebView через chrome://inspect в debug-сборках
            try {
                // A missing BuildConfig class or DEBUG field lands in the catch, which checks the
                // manifest debuggable flag instead.
                Class<?> buildConfigClass = Class.forName("ru.drateria.dominogeneral.BuildConfig");
                java.lang.reflect.Field debugField = buildConfigClass.getField("DEBUG");
                boolean isDebug = debugField.getBoolean(null);
                if (isDebug) {
                    WebView.setWebContentsDebuggingEnabled(true);
                    Log.i(TAG, "WebView debugging enabled for Chrome DevTools");
                }
            } catch (Exception e) {
                // Если BuildConfig недоступен, включаем debugging только для debuggable-сборки
                if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    WebView.setWebContentsDebuggingEnabled(true);
                    Log.i(TAG, "WebView debugging enabled (fallback)");
                }
            }
            
            // Разрешаем смешанный контент (HTTP ресурсы на HTTPS странице)
            WebView webView = getBridge().getWebView();
            if (webView != null) {
                WebSettings settings = webView.getSettings();
                if (settings != null) {
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    settings.setJavaScriptEnabled(true);
                    settings.setDomStorageEnabled(true);
                }
                
                // Инициализируем RSYA рекламный менеджер
                try {
                    rsyaAdManager = new RSYAAdManager(this, webView);
                    // Registered only if construction succeeded; page scripts reach the manager's
                    // @JavascriptInterface methods through the global name rsyaAds.
                    webView.addJavascriptInterface(rsyaAdManager, "rsyaAds");
                    Log.i(TAG, "RSYA Ad Manager initialized");
                } catch (Throwable e) {
                    // RSYA SDK недоступен - это нормально, если зависимость не добавлена
                    Log.w(TAG, "RSYA Ad Manager not available", e);
                }
            }

            // Мост для событий аналитики из JS → AppMetrica
            if (webView != null) {
                // Only the annotated event method of this anonymous object is callable from JS, as
                // appmetrica.event(name, paramsJson).
                webView.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void event(String name, String paramsJson) {
                        try {
                            // A null or empty parameter string becomes "{}", so event("win", "")
                            // reports "win" with "{}".
                            if (paramsJson == null || paramsJson.isEmpty()) paramsJson = "{}";
                            try {
                                // Any failure of the newer SDK call, not just a missing class,
                                // falls through to the legacy call; if that also throws, the event
                                // is dropped silently.
                                Class<?> appMetricaClazz = Class.forName("io.appmetrica.analytics.AppMetrica");
                                appMetricaClazz.getMethod("reportEvent", String.class, String.class)
                                        .invoke(null, name, paramsJson);
                            } catch (Throwable ignored) {
                                Class<?> yandexMetricaClazz = Class.forName("com.yandex.metrica.YandexMetrica");
                                yandexMetricaClazz.getMethod("reportEvent", String.class, String.class)
                                        .invoke(null, name, paramsJson);
                            }
                        } catch (Throwable ignored) {}
                    }
                }, "appmetrica");
            }
        } catch (Throwable ignored) {
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers runs where no manager was created; clearing the field keeps this
        // code from destroying the same manager twice.
        if (rsyaAdManager != null) {
            rsyaAdManager.destroy();
            rsyaAdManager = null;
        }
    }
}
