/*
 * Shows the pack chosen on the previous screen, with its image looked up by packCode and its
 * title. When the next button is tapped, it forwards the same three extras to
 * PackDownloadActivity. Its options menu has a privacy item that opens the consent library's
 * privacy options form and is hidden when ConsentActivity stored true. The menu's other item opens
 * a URL from resources.
 */
package com.quadanix.LightOreModMCPE;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.UserMessagingPlatform;

public class PackSelectActivity extends AppCompatActivity {

    /**
     * Intent extras read in onCreate; each is null if the starting intent lacks it, and each is
     * passed on as it is.
     */
    String fileName;
    String title;
    /**
     * The key and preferences file name must match those ConsentActivity writes to.
     */
    private static final String DISABLED_FLAG_KEY = "disabled_" + "Zcruwbfk";
    public static final String PREFS_NAME = "Zcruwbfk";
    String packCode;
    private Button nextButton;

    private void showPrivacyOptions() {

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
                // Any exception and any form error are ignored, so a failure leaves the screen
                // unchanged.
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
        // Every path returns true, so unknown items never reach the default handling.
        return true;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem mi = menu.findItem(R.id.Nofyctznj49p5t);
        // hide the privacy options item when no privacy options are required.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to false, so the privacy item stays visible when no flag has been stored.
        boolean disabled = prefs.getBoolean(DISABLED_FLAG_KEY, false);
        if (disabled) {
            mi.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sughatn4i0zq);

        fileName = getIntent().getStringExtra("el3p3gfqpym1dg");
        title = getIntent().getStringExtra("Bx8lrqd");
        packCode = getIntent().getStringExtra("Sfyezmu");
        nextButton = findViewById(R.id.waqntfml0yw1wvzq);

        ImageView packImage = findViewById(R.id.Vjeki0h);
        String packImageCode = "djvmqfv2ffajinpcs" + packCode + "one";
        // The drawable name is built from packCode; an unknown name gives id 0.
        packImage.setImageResource(getResources().getIdentifier(packImageCode, "drawable", getPackageName()));

        TextView packName = findViewById(R.id.Wdahqqo);
        packName.setText(title);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new download screen, and this one stays underneath it.
                Intent myIntent = new Intent(PackSelectActivity.this, PackDownloadActivity.class);
                myIntent.putExtra("el3p3gfqpym1dg", fileName);
                myIntent.putExtra("Bx8lrqd", title);
                myIntent.putExtra("Sfyezmu", packCode);
                PackSelectActivity.this.startActivity(myIntent);
            }
        });

    }

}
