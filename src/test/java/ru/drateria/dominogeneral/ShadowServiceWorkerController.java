package ru.drateria.dominogeneral;

import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part that Robolectric lacks: a phone's WebView provides a ServiceWorkerController,
 * whose getInstance throws under Robolectric. Capacitor's Bridge sets its client on it.
 */
@Implements(ServiceWorkerController.class)
public class ShadowServiceWorkerController {

    @Implementation
    protected static ServiceWorkerController getInstance() {
        // A new object on every call: a client set on one instance is not kept for the next.
        return new ServiceWorkerController() {
            @Override
            public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
                // Null, so this shadow serves only callers that never use the service worker
                // settings.
                return null;
            }

            @Override
            public void setServiceWorkerClient(ServiceWorkerClient client) {
            }
        };
    }
}
