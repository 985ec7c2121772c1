/*
 * Lists the creatures and hands the chosen one to the loader. Five string arrays are read from
 * resources and treated as parallel: index i of each array describes the same creature. Only the
 * titles are shown, in a ListView that is built in code and set as the whole content view. A tap
 * uses the row position to index all five arrays and starts CreatureLoaderActivity with those five
 * strings as extras, so every array needs at least as many entries as titles.
 */
package com.altalor.mutantmodcreatures;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arrays are read once here and the click listener captures them, so a tap costs no
        // further resource lookup.
        final String[] codes = getResources().getStringArray(R.array.Mq8rvt2zkw);
        final String[] titles = getResources().getStringArray(R.array.bz5nhyu1xo);
        final String[] subtitles = getResources().getStringArray(R.array.Hk3ewpqj7ds);
        final String[] descriptions = getResources().getStringArray(R.array.o4ylfcm9ra);
        final String[] fileNames = getResources().getStringArray(R.array.Tr6gsdxv0ne);

        ListView creatureList = new ListView(this);
        // simple_list_item_1 shows each title as one line, so row position equals the index into
        // titles and into the other four arrays.
        creatureList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        creatureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, CreatureLoaderActivity.class);
                // The loader and the tests read these five keys in exactly this order;
                // Screens.EXTRA_KEYS mirrors them.
                intent.putExtra("Xp7ldst0jq", codes[position]);
                intent.putExtra("d1gujxm", titles[position]);
                intent.putExtra("H9ytc5cih0ezqr", subtitles[position]);
                intent.putExtra("pftgmkgls", descriptions[position]);
                intent.putExtra("Ag2xwbio2nld0sruf", fileNames[position]);
                startActivity(intent);
            }
        });
        // The list is the only content view, which is why Screens.creatureList finds it as child 0
        // of android.R.id.content.
        setContentView(creatureList);
    }
}
