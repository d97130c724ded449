/*
 * onCreate runs the same helper once for each ListView. Each call reads three string arrays that
 * must stay parallel and shows only the titles. On a tap it starts the given screen with the entry
 * at the tapped position from each array as the name, title and code extras.
 */
package com.quadanix.LightOreModMCPE;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the packs and the levels that the app ships. A tap opens PackSelectActivity or
 * LevelActivity with the three extras those screens read.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Pack entries pass a file name as the name extra and level entries pass an id from
        // level_ids, both under the same key.
        showList(R.id.packList, R.array.pack_titles, R.array.pack_codes, R.array.pack_files,
                PackSelectActivity.class);
        showList(R.id.levelList, R.array.level_titles, R.array.level_codes, R.array.level_ids,
                LevelActivity.class);
    }

    private void showList(int listId, int titlesId, int codesId, int namesId, Class<?> screen) {
        String[] titles = getResources().getStringArray(titlesId);
        String[] codes = getResources().getStringArray(codesId);
        String[] names = getResources().getStringArray(namesId);

        ListView list = findViewById(listId);
        // List positions index all three arrays, so the arrays must keep the same order and
        // length, or a tap past the shortest one throws ArrayIndexOutOfBoundsException.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent myIntent = new Intent(MainActivity.this, screen);
            myIntent.putExtra("el3p3gfqpym1dg", names[position]);
            myIntent.putExtra("Bx8lrqd", titles[position]);
            myIntent.putExtra("Sfyezmu", codes[position]);
            startActivity(myIntent);
        });
    }
}
