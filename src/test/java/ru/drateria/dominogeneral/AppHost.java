package ru.drateria.dominogeneral;

import android.content.pm.PackageInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Starts the app as a phone would, with the WebView package that a phone has installed. */
final class AppHost {
    private AppHost() {}

    static ActivityController<MainActivity> start() {
        // The WebView package has to be in place before the activity is created.
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.packageName = "com.google.android.webview";
        webViewPackage.versionName = "131.0.6778.135";
        // This must stay ahead of setup(), which creates the activity.
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        // setup() runs the activity through create, start and resume; the controller is returned
        // so that tests can pause, stop and destroy it.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }
}
