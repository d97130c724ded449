/* Stand-in for the ads SDK, which no registry here serves: only the members the app calls. */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.AdListener;

/** A plain view in the banner's place; the layout gives it its size and colour. */
public class AdManagerAdView extends View {
    private AdListener adListener;

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reports the banner loaded once the current message is done, to the listener set by then. */
    public void loadAd(AdManagerAdRequest request) {
        // Ignores the request and never reports a failure, unlike the SDK, whose load can end in
        // onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }
}
