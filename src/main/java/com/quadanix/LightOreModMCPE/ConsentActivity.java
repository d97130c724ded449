/*
 * Runs the consent step at startup. It asks the consent library for updated consent information
 * and shows the consent form when one is required. It then either initializes the mobile ads SDK
 * or goes straight on to the main screen. The success path and the failure path of the update both
 * record in disabledFlag whether privacy options are required. launchMain persists that flag to
 * shared preferences before starting MainActivity, so the other screens can read it when building
 * their menus.
 */
package com.quadanix.LightOreModMCPE;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConsentActivity extends AppCompatActivity {

    private ConsentInformation consentInfo;
    /**
     * Set on the first initializeAds call; getAndSet makes any later call return at once, so
     * MobileAds.initialize and its launchMain callback run at most once per activity instance.
     */
    private final AtomicBoolean initializationStarted = new AtomicBoolean(false);
    /**
     * Key under which launchMain stores disabledFlag; it must match the key and preferences file
     * read by the other activities' onPrepareOptionsMenu.
     */
    private static final String DISABLED_FLAG_KEY = "disabled_" + "Zcruwbfk";
    public static final String PREFS_NAME = "Zcruwbfk";
    // cleared when privacy options are required, so the menu keeps the privacy item
    boolean disabledFlag = true;

    private void initializeAds() {
        if (initializationStarted.getAndSet(true)) return;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            	
                // The main screen opens once the SDK reports that initialization has finished,
                // whatever the reported status.
                launchMain();
            }
        });
    }

    private void requestConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        consentInfo.requestConsentInfoUpdate(this, params, () -> {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, (FormError formError) -> {
                if (formError != null) {
                    Log.w("FadeMove", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                }
                
                // Read only after the form step has finished, so the user's choice on the form is
                // taken into account.
                if(consentInfo.getPrivacyOptionsRequirementStatus() == PrivacyOptionsRequirementStatus.REQUIRED) { 
                    disabledFlag = false;
                }
                
                // Without permission to request ads, the ads SDK is never initialized and the main
                // screen opens directly.
                if (consentInfo.canRequestAds()) {
                    initializeAds();
                } else {
                    launchMain();
                }
            });
        }, (FormError formError) -> {
            // Update failure: the same flag and ad decision are made from the consent information
            // the library already holds.
            Log.w("FadeMove", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
            
            if(consentInfo.getPrivacyOptionsRequirementStatus() == PrivacyOptionsRequirementStatus.REQUIRED) { 
                    disabledFlag = false;
            }
            
            if (consentInfo.canRequestAds()) {
                initializeAds();
            } else {
                launchMain();
            }
        });
    }
    
    private void launchMain() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(DISABLED_FLAG_KEY, disabledFlag);
        // commit writes synchronously, so the flag is stored before MainActivity or later screens
        // can read it.
        editor.commit();
        
        startActivity(new Intent(this, MainActivity.class));
        // Removes this screen so that Back from MainActivity does not return to the consent step.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.ipdfvre);
        requestConsent();
        
    }
}
