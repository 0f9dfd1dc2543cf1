/*
 * Replacement for the AppMetrica SDK (io.appmetrica.analytics:analytics), written from this app's
 * callers: the served package does not resolve with Maven (its pom names its AARs as jars) and
 * refuses any API key that is not a UUID. It keeps the config and logs events; it sends nothing.
 */
package io.appmetrica.analytics;

public final class AppMetricaConfig {
    public final String apiKey;
    public final boolean logs;

    private AppMetricaConfig(Builder builder) {
        this.apiKey = builder.apiKey;
        this.logs = builder.logs;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;
        private boolean logs;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public AppMetricaConfig build() {
            return new AppMetricaConfig(this);
        }
    }
}
