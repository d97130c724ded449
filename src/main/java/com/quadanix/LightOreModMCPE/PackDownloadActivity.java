/*
 * On Download, the pack file is copied from assets into app-private storage under the fileName
 * extra. A background thread then counts from 1 to 100 with random pauses, posting each value to
 * the UI through handler. At 100 the Play button appears; Play sets nextActivityPending and shows
 * the interstitial if one is loaded. When that ad is dismissed or fails to show, proceedToNext
 * either opens PackInstalledActivity or finishes the screen, depending on nextActivityPending. The
 * interstitial is loaded in onResume, and the banner loads only after the interstitial load has
 * succeeded or failed.
 */
package com.quadanix.LightOreModMCPE;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.ump.UserMessagingPlatform;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Copies the pack asset into app-private storage and counts a percentage up to 100, then shows
 * an interstitial before opening PackInstalledActivity.
 */
public class PackDownloadActivity extends AppCompatActivity {

    /**
     * The three extras from the starting intent; they are passed on unchanged to
     * PackInstalledActivity.
     */
    String fileName;
    String title;
    String packCode;
    /**
     * Same key that ConsentActivity writes; read in onPrepareOptionsMenu to decide whether the
     * privacy item is hidden.
     */
    private static final String DISABLED_FLAG_KEY = "disabled_" + "Zcruwbfk";

    public static final String PREFS_NAME = "Zcruwbfk";

    private ProgressBar progressBar;
    private TextView percentText;
    private TextView statusText;
    private Button playButton;
    private Button downloadButton;
    private AdManagerAdView bannerAdView;
    /**
     * Decides whether proceedToNext opens the next screen (true, set by Play) or closes this one
     * (false, set by finish).
     */
    private boolean nextActivityPending;

    /**
     * Incremented by the worker thread and read by the runnables it posts; reset to 0 on the UI
     * thread after reaching 100 and again when Play is pressed.
     */
    private int progress = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * there and may update views.
     */
    private final Handler handler = new Handler();
    /**
     * Null until a load succeeds, and null again after the ad is dismissed, fails to show or fails
     * to load; whether it is null picks between showing the ad and going straight on.
     */
    private AdManagerInterstitialAd interstitialAd;

    private void showPrivacyOptions() {

        // Any error reported by the form is ignored.
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ghei8re9ge, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.Nofyctznj49p5t) {
            try {
                showPrivacyOptions();
            } catch (Exception e) {

            }
            return true;
        } else if (itemId == R.id.Vcsunel0dju9) {
            // The URL comes from a string resource; if no app can open it, the exception is
            // swallowed.
            Uri uri = Uri.parse(getString(R.string.ymiat5lub));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri)); // show browser
            } catch (Exception e) {

            }
            return true;
        }
        // Unknown items are also reported as handled.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem mi = menu.findItem(R.id.Nofyctznj49p5t);
        // hide the privacy options item when no privacy options are required.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to false, so the item stays visible if ConsentActivity has not stored the flag.
        boolean disabled = prefs.getBoolean(DISABLED_FLAG_KEY, false);
        if (disabled) {
            mi.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gyd6kltl32a95w4fc);
        bannerAdView = findViewById(R.id.bannerAdView);

        fileName = getIntent().getStringExtra("el3p3gfqpym1dg");
        title = getIntent().getStringExtra("Bx8lrqd");
        packCode = getIntent().getStringExtra("Sfyezmu");

        ImageView packImage = findViewById(R.id.Vjeki0h);
        // The drawable name is built from packCode; getIdentifier returns 0 when no drawable has
        // that name.
        String packImageCode = "djvmqfv2ffajinpcs" + packCode + "one";
        packImage.setImageResource(getResources().getIdentifier(packImageCode, "drawable", getPackageName()));

        TextView packName = findViewById(R.id.Wdahqqo);
        packName.setText(title);

        progressBar = findViewById(R.id.Lhsywdm);
        percentText = findViewById(R.id.bypaqxn9h);
        statusText = findViewById(R.id.Eb52b05c3b);
        playButton = findViewById(R.id.F4adq1dmimwrdzbmq);
        // Play stays hidden until the count reaches 100.
        playButton.setVisibility(View.INVISIBLE);
        downloadButton = findViewById(R.id.yqigfvr9pb0kte);

        // counts the percentage up to 100 with random delays, then shows the play button
        Runnable progressRunnable = new Runnable() {
            public void run() {
                // Waits 1725 ms before the first step.
                SystemClock.sleep(1725);
                while (progress < 100) {
                    Random rand = new Random();
                    progress += 1;
                    // Each step waits 9 to 571 ms, since nextInt(563) returns 0 to 562, so the 100
                    // steps take about 0.9 to 57 seconds after the first pause.
                    SystemClock.sleep(rand.nextInt(563) + 9);
                    // Ends here once the screen is gone, so nothing more is posted to its views.
                    if (isDestroyed()) {
                        return;
                    }
                    // The text shows progress as it is when this runs on the UI thread, not as it
                    // was when the runnable was posted.
                    handler.post(new Runnable() {
                        public void run() {
                            percentText.setText(String.valueOf(progress) + "%");
                        }
                    });
                }
                // Final UI step: resets progress so another Download starts from 0, and swaps the
                // progress bar for the Play button.
                handler.post(new Runnable() {
                    public void run() {
                        percentText.setText("100%");
                        progress = 0;
                        statusText.setText(getString(R.string.znu6dfei6vwxif));
                        progressBar.setVisibility(View.INVISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every progress view and re-enables Download before leaving through the ad.
                playButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                percentText.setText("");
                downloadButton.setEnabled(true);
                progress = 0;
                percentText.setVisibility(View.INVISIBLE);
                
                
                statusText.setVisibility(View.INVISIBLE);
               

                // Must be set before showInterstitialAd, since every path from there ends in
                // proceedToNext, which reads it.
                nextActivityPending = true; 
                showInterstitialAd();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so that another tap cannot start a second copy and counter; it is
                // re-enabled by Play or when the copy fails.
                downloadButton.setEnabled(false);
                playButton.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.Gj9kmjzawruk1gb));
                // A new thread is created on each tap, but it is started only after the copy
                // succeeds.
                Thread thread = new Thread(progressRunnable);
                // The copy runs on the UI thread, and the count starts only once it is done, so the
                // percentage does not track the copy. The file is opened in MODE_PRIVATE, which
                // replaces any existing file with that name. On an IOException the count does not
                // start, the failure is shown and Download can be pressed again.
                try (InputStream inStream = getAssets().open("packages/" + packCode + getString(R.string.hefa3skpzhhmlq)); FileOutputStream outStream = openFileOutput(fileName, MODE_PRIVATE)) {
                    // Copies 1 KB at a time until read returns no more bytes.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inStream.read(buffer)) > 0) {
                        outStream.write(buffer, 0, len);
                    }
                    thread.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.INVISIBLE);
                    statusText.setText(getString(R.string.copy_failed));
                    downloadButton.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The banner is hidden whenever the window loses focus, for example while another window
        // covers it. It is shown again on return, even if no banner has loaded yet.
        if (hasFocus) {
            bannerAdView.setVisibility(View.VISIBLE);
        } else {
            bannerAdView.setVisibility(View.INVISIBLE);
        }
    }


    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        // The listener is set after loadAd. A loaded ad makes the banner visible, and a failure
        // leaves it as it is.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            }
        });
    }

    private void loadInterstitialAd() {

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // On success the ad is stored and its dismiss and show-failure handlers are registered.
        // Success and failure both go on to load the banner, so the banner is requested only once
        // the interstitial result is known.
        AdManagerInterstitialAd.load(this, getString(R.string.etx62wrrub8z), adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(AdManagerInterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared before proceedToNext, so any finish call it makes reaches
                        // super.finish instead of showing this ad again.
                        interstitialAd = null;
                        proceedToNext();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        proceedToNext();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
                loadBannerAd();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when no ad is held, so coming back after the ad has been used starts a fresh
        // load, and with it a fresh banner load.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    private void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            // No ad is loaded, so the screen goes on at once.
            proceedToNext();
        }
    }

    @Override
    public void finish() {
        // Clearing the flag makes the ad's dismiss callback close this screen rather than open
        // PackInstalledActivity.
        nextActivityPending = false;
        if (interstitialAd != null) {
            // With an ad loaded, finishing is deferred: the ad shows, and its dismiss or
            // show-failure callback calls proceedToNext. That calls finish again, now with the ad
            // cleared.
            interstitialAd.show(PackDownloadActivity.this);
        } else {
            super.finish();
        }
        
    }

    private void proceedToNext() {
        if (nextActivityPending) { 
            // The next screen opens without finishing this one, so Back returns here.
            Intent myIntent = new Intent(this, PackInstalledActivity.class);
            myIntent.putExtra("el3p3gfqpym1dg", fileName);
            myIntent.putExtra("Bx8lrqd", title);
            myIntent.putExtra("Sfyezmu", packCode);
            startActivity(myIntent);
            
        } else {
            finish();
        }

    }

}
