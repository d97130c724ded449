/*
 * Activates AppMetrica analytics once at app start, using the API key held in a string resource,
 * before any activity is created.
 */
package com.quadanix.LightOreModMCPE;

import android.app.Application;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

public class AnalyticsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppMetricaConfig config = AppMetricaConfig.newConfigBuilder(getString(R.string.ml98cyl1vefqja2)).build();
        AppMetrica.activate(getApplicationContext(), config);
    }
}
