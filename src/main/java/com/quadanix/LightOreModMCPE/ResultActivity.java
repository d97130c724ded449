/*
 * Reads only the title and code extras. The code picks the drawable whose name is a fixed prefix,
 * the code and "one", the same lookup the pack screens use; getIdentifier gives 0 if no such
 * drawable exists.
 */
package com.quadanix.LightOreModMCPE;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the level that LevelActivity finished: its image and title.
 */
public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);

        String title = getIntent().getStringExtra("Bx8lrqd");
        String imageKey = getIntent().getStringExtra("Sfyezmu");

        ImageView imageView = findViewById(R.id.Vjeki0h);
        imageView.setImageResource(getResources().getIdentifier("djvmqfv2ffajinpcs" +
                imageKey + "one", "drawable", this.getPackageName()));

        TextView titleView = findViewById(R.id.Wdahqqo);
        titleView.setText(title);
    }
}
