/* Stand-in for the ads SDK, which no registry here serves: only the members the app calls. */
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

public class AdManagerInterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private AdManagerInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Every load succeeds with an ad for the given unit. */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback callback) {
        // Ignores the context and request and calls back before load returns, unlike the SDK,
        // which loads asynchronously and can fail.
        callback.onAdLoaded(new AdManagerInterstitialAd(adUnitId));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Stands for an ad that is shown and closed by the user: reports shown, then dismissed. */
    public void show(Activity activity) {
        Log.i("Ads", "interstitial " + adUnitId + " shown over " + activity.getLocalClassName());
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
