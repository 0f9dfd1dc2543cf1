/*
 * Replacement for the AppMetrica SDK (io.appmetrica.analytics:analytics), written from this app's
 * callers: the served package does not resolve with Maven (its pom names its AARs as jars) and
 * refuses any API key that is not a UUID. It keeps the config and logs events; it sends nothing.
 */
package io.appmetrica.analytics;

import android.content.Context;
import android.util.Log;

public final class AppMetrica {
    private static final String TAG = "AppMetrica";
    private static AppMetricaConfig config;

    private AppMetrica() {}

    public static void activate(Context context, AppMetricaConfig config) {
        AppMetrica.config = config;
        if (config.logs) {
            Log.i(TAG, "Activated with API key " + config.apiKey + " for " + context.getPackageName());
        }
    }

    /** Records the event for sending: with logs asked for, it is logged; nothing is sent. */
    public static void reportEvent(String eventName, String jsonValue) {
        if (config != null && config.logs) {
            Log.i(TAG, "Event " + eventName + " " + jsonValue);
        }
    }
}
