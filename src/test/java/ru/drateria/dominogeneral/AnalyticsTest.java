/*
 * Checks the analytics path: starting the app must activate AppMetrica, and events passed to the
 * WebView's "appmetrica" interface must reach AppMetrica.reportEvent. Both tests read what
 * AppMetrica logged under its tag, and it logs only when its config asks for logs.
 */
package ru.drateria.dominogeneral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static List<String> appMetricaLog() {
        return ShadowLog.getLogsForTag("AppMetrica").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void applicationStartActivatesAppMetricaWithTheAppKey() {
        AppHost.start();

        assertEquals(List.of("Activated with API key YOUR_APPMETRICA_API_KEY for ru.drateria.dominogeneral"),
                appMetricaLog());
    }

    @Test
    public void pageEventsReachAppMetricaWithEmptyParamsSentAsAnEmptyObject() throws Exception {
        MainActivity activity = AppHost.start().get();
        Object appmetrica = shadowOf(activity.getBridge().getWebView()).getJavascriptInterface("appmetrica");

        // The interface's class is not named here, so event(String, String) is looked up and
        // called by reflection.
        Method event = appmetrica.getClass().getMethod("event", String.class, String.class);
        event.invoke(appmetrica, "game_won", "{\"score\":120}");
        event.invoke(appmetrica, "game_lost", "");

        List<String> log = appMetricaLog();
        // Index 0 is the activation line, so subList(1, ...) keeps only the events; the empty
        // params string arrives as {}.
        assertEquals(List.of("Event game_won {\"score\":120}", "Event game_lost {}"), log.subList(1, log.size()));
    }
}
