/*
 * Lists the stored measurements by name and opens the chosen one on the map.
 */
package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import unnamed.MeasurementRecord;
import unnamed.WaypointStore;

/**
 * The stored measurements, newest first; a tapped one is shown on the map (the map's "measurement"
 * view intent with its id).
 */
public class StoredMeasurementsFragmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WaypointStore store = (WaypointStore) WaypointStore.HOLDER.getInstance(this);
        final ArrayList records = store.queryMeasurements(null, null);
        // Comparing b to a sorts by time in descending order: times 5 and 9 show 9 first.
        records.sort((a, b) -> Long.compare(((MeasurementRecord) b).time, ((MeasurementRecord) a).time));
        ArrayList<String> names = new ArrayList<>();
        // names is built in the order of records, so a row's position is also its index in
        // records.
        for (Object r : records) {
            names.add(((MeasurementRecord) r).name);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent i = new Intent(Intent.ACTION_VIEW, null, this, SovietMilitaryMapsActivity.class);
            i.putExtra("com.miberen.view.what", "measurement");
            i.putExtra("measure_info_id", ((MeasurementRecord) records.get(position)).id);
            // These flags bring an existing map activity forward, closing the screens above it.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            // This list is closed after the map opens, so Back does not return to it.
            finish();
        });
        setContentView(list);
    }
}
