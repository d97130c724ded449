/*
 * onCreate copies the three extras into fields and sets the picture and title from them at once.
 * The name is used only later, when the open button is tapped.
 */
package com.quadanix.LightOreModMCPE;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shows the pack that PackDownloadActivity copied and hands that private file to the app that
 * opens packs, through a content URI granted for reading.
 */
public class PackInstalledActivity extends AppCompatActivity {

    String fileName;
    String title;
    String packCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pack_installed);

        fileName = getIntent().getStringExtra("el3p3gfqpym1dg");
        title = getIntent().getStringExtra("Bx8lrqd");
        packCode = getIntent().getStringExtra("Sfyezmu");

        ImageView packImage = findViewById(R.id.Vjeki0h);
        // The drawable is found by its name, built from a fixed prefix, the code and then "one";
        // getIdentifier returns 0 when no drawable has that name.
        String packImageCode = "djvmqfv2ffajinpcs" + packCode + "one";
        packImage.setImageResource(getResources().getIdentifier(packImageCode, "drawable", getPackageName()));

        TextView packName = findViewById(R.id.Wdahqqo);
        packName.setText(title);

        Button openButton = findViewById(R.id.openPackButton);
        // The file is looked up only when the button is tapped, so by then it must already be in
        // getFilesDir() under the name extra. FileProvider.getUriForFile throws
        // IllegalArgumentException for a file outside the roots that the provider's paths allow.
        openButton.setOnClickListener(v -> {
            // The authority must match the FileProvider that the manifest declares.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                    new File(getFilesDir(), fileName));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Without this grant the receiving app could not open the URI, because the file stays
            // private to this app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent); // open in the game
            } catch (Exception e) {

            }
        });
    }
}
