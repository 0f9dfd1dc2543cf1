/*
 * Activates analytics at startup through reflection, so the app runs whether or not either SDK
 * library is on the classpath. The io.appmetrica API is tried first. Only if any step of it throws
 * does the code try the older com.yandex.metrica API and then MobileAds.initialize. Each of these
 * attempts catches its own failure, so startup continues.
 */
package ru.drateria.dominogeneral;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Application класс для AppMetrica и RSYA SDK
 */
public class AppMetricaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Инициализация AppMetrica
        try {
            Class<?> configClazz = Class.forName("io.appmetrica.analytics.AppMetricaConfig");
            // newConfigBuilder is static, so invoke gets null as its receiver, and each later
            // builder method is looked up on the object's runtime class.
            Object builder = configClazz.getMethod("newConfigBuilder", String.class)
                    .invoke(null, "YOUR_APPMETRICA_API_KEY");
            // The builder that withLogs returns replaces the reference, so build is called on that
            // builder.
            builder = builder.getClass().getMethod("withLogs").invoke(builder);
            Object config = builder.getClass().getMethod("build").invoke(builder);
            Class<?> appMetricaClazz = Class.forName("io.appmetrica.analytics.AppMetrica");
            // getMethod needs the exact parameter types Context and the config class; a mismatch
            // throws and sends control to the fallback branch.
            appMetricaClazz.getMethod("activate", Context.class, configClazz).invoke(null, this, config);
        } catch (Throwable t) {
            try {
                Class<?> configClazz = Class.forName("com.yandex.metrica.YandexMetricaConfig");
                Object builder = configClazz.getMethod("newConfigBuilder", String.class)
                        .invoke(null, "YOUR_APPMETRICA_API_KEY");
                builder = builder.getClass().getMethod("withLogs").invoke(builder);
                Object config = builder.getClass().getMethod("build").invoke(builder);
                Class<?> yandexMetricaClazz = Class.forName("com.yandex.metrica.YandexMetrica");
                // Any Throwable here, such as a missing legacy class, is swallowed without
                // logging, and the ads setup below still runs.
                yandexMetricaClazz.getMethod("activate", Context.class, configClazz).invoke(null, this, config);
            } catch (Throwable ignored) {}

            // Инициализация RSYA SDK (только если новая AppMetrica недоступна)
            // Используем рефлексию для безопасной проверки доступности SDK
            try {
                Class<?> mobileAdsClazz = Class.forName("com.yandex.mobile.ads.common.MobileAds");
                Method initializeMethod = mobileAdsClazz.getMethod("initialize", Context.class);
                initializeMethod.invoke(null, this);
                Log.i("RSYA", "Mobile Ads SDK initialized");
            } catch (Throwable e) {
                // SDK недоступен в текущих зависимостях - это нормально
                Log.w("RSYA", "Mobile Ads SDK not available", e);
            }
        }
    }
}
