/* Stand-in for the consent SDK, which no registry here serves: only the members the app calls. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** Each form stands for one the user has closed without an error. */
public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        // Gives a fresh object on every call, where the SDK gives one shared instance.
        return new ConsentInformation();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        Log.i("Consent", "privacy options form shown over " + activity.getLocalClassName());
        listener.onConsentFormDismissed(null);
    }
}
