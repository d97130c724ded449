/* Stand-in for the consent SDK, which no registry here serves: only the members the app calls. */
package com.google.android.ump;

import android.app.Activity;

/** The update always succeeds; privacy options are required and ads may be requested. */
public class ConsentInformation {
    public enum PrivacyOptionsRequirementStatus { REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        // Runs the success listener at once on the calling thread and ignores the other arguments;
        // the UMP SDK calls back after a network request.
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public boolean canRequestAds() {
        return true;
    }
}
