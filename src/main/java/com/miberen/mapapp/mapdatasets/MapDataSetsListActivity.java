/*
 * Lists the stored map data sets by name and opens the map screen with the tapped set's id.
 * onCreate reads the sets once and builds a list of their names in the same order for a plain
 * ArrayAdapter. The click listener then finds the tapped set by the same position in the first
 * list, so the two lists must keep matching order.
 */
package com.miberen.mapapp.mapdatasets;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.miberen.mapapp.SovietMilitaryMapsActivity;

import java.util.ArrayList;

import unnamed.MapDataSetInfo;
import unnamed.MapDataSetStore;

/**
 * The saved map data sets; a tapped one is handed to the map to apply ("com.miberen.apply.mds").
 */
public class MapDataSetsListActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 3412;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once when the screen is created, so sets added or removed later are not shown while
        // the screen stays open.
        final ArrayList sets = MapDataSetStore.queryDataSets(new MapDataSetStore(this), null, null, 0);
        ArrayList<String> names = new ArrayList<>();
        for (Object s : sets) {
            names.add(((MapDataSetInfo) s).name);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, SovietMilitaryMapsActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("com.miberen.view.what", "com.miberen.apply.mds");
            // The row position indexes the sets list directly, because the names were added in the
            // same order.
            intent.putExtra("", ((MapDataSetInfo) sets.get(position)).longId);
            startActivity(intent);
        });
        setContentView(list);
    }
}
