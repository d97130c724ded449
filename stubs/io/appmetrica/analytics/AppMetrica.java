/* Stand-in for the analytics SDK, which no registry here serves: only the members the app calls. */
package io.appmetrica.analytics;

import android.content.Context;
import android.util.Log;

/** Sends nothing: logs the API key it was activated with. */
public class AppMetrica {
    public static void activate(Context context, AppMetricaConfig config) {
        Log.i("AppMetrica", "activated with API key " + config.apiKey);
    }
}
