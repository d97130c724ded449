/*
 * Shows one level screen: it reads a level id, title and image key from the launching intent,
 * shows the matching picture and title, and lets the user run a simulated count from 0 to 100% on
 * a background thread. When the count finishes, a continue button appears. Pressing it shows a
 * preloaded full-screen ad if one is held, and otherwise goes straight to the result screen,
 * passing the same three extras on. A full-screen ad is requested in onResume whenever none is
 * held, and a banner request follows that load whether it succeeds or fails. A one-time rating
 * dialog may appear on creation once the current time passes a configured moment, and the options
 * menu offers privacy settings and a link.
 */
package com.quadanix.LightOreModMCPE;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Random;

public class LevelActivity extends AppCompatActivity {

    /**
     * Preferences file holding the rating-dialog flag that onCreate reads and writes.
     */
    public static final String RATING_PREFS = "Ncdsybh9y2iehmf";
    /**
     * Preferences file holding the flag that onPrepareOptionsMenu checks before hiding the privacy
     * menu item.
     */
    public static final String SETTINGS_PREFS = "Zcruwbfk";

    /**
     * Key inside the rating file; it stays false, the default, until onCreate has tried to show
     * the dialog once.
     */
    private static final String SHARED_RATING_PREFS_SHOWN = "Pxxdhzwu8g";
    /**
     * Key inside the settings file; when true, the privacy item is hidden, and this class only
     * reads it.
     */
    private static final String SHARED_SETTINGS_PREFS_DISABLED = "disabled_Zcruwbfk";

    private Button startButton, continueButton;
    /**
     * Percentage counted by the worker thread and read by the runnables posted to the main thread;
     * it is reset to 0 at the end of a run and when continue is pressed, so the next run starts
     * from zero.
     */
    private int progress = 0;
    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds the
     * activity, the main thread, so posted runnables can touch views.
     */
    private final Handler uiHandler = new Handler();
    private TextView percentText, statusText;
    private ProgressBar progressBar;
    private boolean loadingFlag;
    /**
     * Holds a ready full-screen ad. It is null when none has loaded, or after one was shown or
     * failed to show, and null makes continue go straight to the result screen.
     */
    private AdManagerInterstitialAd interstitialAd;
    private AdManagerAdView bannerAd;

    /**
     * Extras received from the launching intent and forwarded unchanged to ResultActivity.
     */
    String levelId, title, imageKey;

    /**
     * Opens the consent SDK's privacy options form; a dismissal or a form error is ignored and
     * leaves the screen as it was.
     */
    private void showPrivacyOptions() {
        UserMessagingPlatform.showPrivacyOptionsForm(this, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(@Nullable FormError formError) {}
        });
    }

    /**
     * Hides the banner while another window, such as a dialog or the full-screen ad, has focus and
     * shows it when focus returns, whether or not a banner has loaded.
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        if (hasFocus) {
            bannerAd.setVisibility(View.VISIBLE);
        } else {
            bannerAd.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The listener is attached after loadAd is called; on success the banner is made visible, and
     * a failure leaves it unchanged.
     */
    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {}
        });
    }

    /**
     * With no ad held, the result screen opens at once; with one, it opens later from the ad's
     * dismiss or show-failure callback instead.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            openResultActivity();
        }
    }

    /**
     * Requests a new full-screen ad on each resume where none is held, including the return from
     * ResultActivity after the previous ad was shown and cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    /**
     * The ad unit id comes from a string resource, and both outcomes of this load then request the
     * banner, so the banner request waits on this one.
     */
    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(this, getString(R.string.etx62wrrub8z), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Clearing the reference before moving on makes onResume
                                        // request a fresh ad instead of keeping the one already
                                        // shown.
                                        interstitialAd = null;
                                        openResultActivity();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Handled like a dismissal: the ad is dropped and the user
                                        // moves on to the result screen.
                                        interstitialAd = null;
                                        openResultActivity();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {}
                                });
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Leaving the field null keeps continue working without an ad.
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ghei8re9ge, menu);
        return true;
    }

    /**
     * Returns true for every selection, including ids not handled here, so each one counts as
     * consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.Nofyctznj49p5t) {
            // Exceptions from opening the form are swallowed so a menu tap cannot end the screen.
            try {
                showPrivacyOptions();
            } catch (Exception e) {}
        } else if (id == R.id.Vcsunel0dju9) {
            // Opens a link from a string resource in whatever app handles ACTION_VIEW; if none is
            // found, the exception is swallowed and nothing happens.
            Uri uri = Uri.parse(getString(R.string.ymiat5lub));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {}
        }
        return true;
    }

    /**
     * Hides the privacy item only when the settings flag is true; otherwise it keeps the
     * visibility set in the menu resource.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.Nofyctznj49p5t);
        SharedPreferences sharedPreferences = getSharedPreferences(SETTINGS_PREFS, MODE_PRIVATE);
        boolean disabledStatus = sharedPreferences.getBoolean(SHARED_SETTINGS_PREFS_DISABLED,
                false);
        if (disabledStatus) {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr8rbfu);

        bannerAd = findViewById(R.id.bannerAdView);

        // These three keys match the ones openResultActivity writes; a missing extra yields null.
        levelId = getIntent().getStringExtra("el3p3gfqpym1dg");
        title = getIntent().getStringExtra("Bx8lrqd");
        imageKey = getIntent().getStringExtra("Sfyezmu");

        ImageView imageView = findViewById(R.id.Vjeki0h);
        // Looks up a drawable by name, built from the fixed prefix plus the image key plus "one";
        // for key "3" the name ends in "3one". getIdentifier returns 0 when no such drawable
        // exists.
        imageView.setImageResource(getResources().getIdentifier("djvmqfv2ffajinpcs" +
                imageKey + "one", "drawable", this.getPackageName()));

        TextView titleView = findViewById(R.id.Wdahqqo);
        titleView.setText(title);

        // Current time in whole seconds since the epoch, so it can be compared with the threshold
        // read below.
        long currentTime = System.currentTimeMillis() / 1000L;

        progressBar = findViewById(R.id.Lhsywdm);
        percentText = findViewById(R.id.bypaqxn9h);
        statusText = findViewById(R.id.Eb52b05c3b);

        continueButton = findViewById(R.id.F4adq1dmimwrdzbmq);
        continueButton.setVisibility(View.INVISIBLE);
        startButton = findViewById(R.id.Asmnaql3fvqflnr);

        // Threshold in epoch seconds from a string resource; a non-numeric value throws
        // NumberFormatException here and stops onCreate.
        long targetTime = Long.parseLong(getString(R.string.Iuzsywndfuo5r));

        // The rating prompt is considered only after that moment, and only if the flag says it has
        // not been shown yet.
        if (currentTime > targetTime) {
            SharedPreferences ratingSharedPreferences =
                    getSharedPreferences(RATING_PREFS, MODE_PRIVATE);
            boolean ratingShown =
                    ratingSharedPreferences.getBoolean(SHARED_RATING_PREFS_SHOWN, false);

            if (!ratingShown) {
                try {
                    AlertDialog.Builder builderDialog = new AlertDialog.Builder(this);
                    LayoutInflater inflater = (LayoutInflater)
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout =
                            inflater.inflate(R.layout.evtinqx9vwdpxvdbe, null);
                    RatingBar ratingBar = layout.findViewById(R.id.geepxjwfqgus);
                    // Not cancelable, so back presses and outside taps do not close it; only its
                    // single button does.
                    builderDialog.setCancelable(false);
                    builderDialog.setTitle(getString(R.string.Wbqnib6gkbipyo41y));
                    builderDialog.setMessage(getString(R.string.hurkj7mcmoo));
                    builderDialog.setPositiveButton(getString(R.string.Vvnhtudwbcm9),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A rating below 4 stars, for example 3.5, only shows a toast;
                                    // 4.0 or more opens the store page for this package.
                                    if (ratingBar.getRating() < 4.0F) {
                                        Toast.makeText(LevelActivity.this,
                                                getString(R.string.Ingurbr7vp),
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        try {
                                            // Tries the store app through the market scheme first;
                                            // if no activity handles it, it falls back to the web
                                            // page in a browser.
                                            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=" +
                                                            getApplicationContext().getPackageName()));
                                            startActivity(marketIntent);
                                        } catch (ActivityNotFoundException anfe) {
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=" +
                                                            getApplicationContext().getPackageName()));
                                            startActivity(browserIntent);
                                        }
                                    }
                                }
                            });
                    builderDialog.setView(layout);
                    builderDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The flag is written after the try, so the prompt is not attempted again even if
                // building or showing the dialog threw; commit writes synchronously.
                ratingSharedPreferences.edit().putBoolean(SHARED_RATING_PREFS_SHOWN, true)
                        .commit();
            }
        }

        // Runs on a worker thread started by the start button. After a 1524 ms pause it adds 1 per
        // step and sleeps a random 10 to 479 ms each time (nextInt(470) gives 0 to 469, plus 10),
        // so a full run averages about 1.5 s plus 100 × 244.5 ms ≈ 24.5 s.
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1524);
                while (progress < 100) {
                    Random r = new Random();
                    progress += 1;
                    SystemClock.sleep((r.nextInt(480 - 10) + 10));
                    // Ends here once the screen is gone, so nothing more is posted to its views.
                    if (isDestroyed()) {
                        return;
                    }
                    // The posted runnable reads the shared field when it runs, not when it is
                    // posted, so the text can show a later value than the step that posted it.
                    uiHandler.post(new Runnable() {
                        public void run() {
                            percentText.setText(String.valueOf(progress) + "%");
                        }
                    });
                }
                // After the loop reaches 100, the final update shows 100%, resets the counter,
                // replaces the status text and swaps the progress bar for the continue button.
                uiHandler.post(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    public void run() {
                        percentText.setText("100%");
                        progress = 0;
                        statusText.setText(getString(R.string.Utsjrimrgpo3ikwj));
                        progressBar.setVisibility(View.INVISIBLE);
                        continueButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        // Returns the screen to its idle state and re-enables start for another run, then hands
        // over to the ad or the result screen.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                percentText.setText("");
                startButton.setEnabled(true);
                progress = 0;
                percentText.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                showInterstitialAd();
            }
        });

        // Disabling start stops a second worker thread from being started on the same counter
        // while one run is in progress.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.hx0vzmz7du1));
                new Thread(progressRunnable).start();
            }
        });
    }

    /**
     * Passes the three extras on under the same keys that onCreate reads.
     */
    private void openResultActivity() {
        Intent intent = new Intent(LevelActivity.this, ResultActivity.class);
        intent.putExtra("el3p3gfqpym1dg", levelId);
        intent.putExtra("Bx8lrqd", title);
        intent.putExtra("Sfyezmu", imageKey);
        startActivity(intent);
    }
}
