/*
 * Builds, once in onCreate, a plain list with one row per location provider the LocationManager
 * knows, each labelled as enabled or disabled from string resources.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the device's location providers and whether each is enabled.
 */
public class ALocationProviderDiagnosticsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        ArrayList<String> rows = new ArrayList<>();
        // The list includes disabled providers too, so the state is read per provider; each row is
        // the provider name, a colon, then the enabled or disabled text.
        for (String provider : lm.getAllProviders()) {
            rows.add(provider + ": " + getString(lm.isProviderEnabled(provider) ? R.string.enabled : R.string.disabled));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
