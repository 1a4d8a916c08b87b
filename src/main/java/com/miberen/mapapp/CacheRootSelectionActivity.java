/*
 * Lists the app's external files folders on each storage volume plus its internal files folder,
 * and on a tap stores the chosen absolute path under "sdcard.cache.root" in the default
 * preferences and closes.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Lets the user pick the folder for the tile cache among the app's storage folders; the choice is
 * kept in "sdcard.cache.root".
 */
public class CacheRootSelectionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> roots = new ArrayList<>();
        for (File dir : getExternalFilesDirs(null)) {
            // getExternalFilesDirs gives null for a volume that isn't available, so such entries
            // are skipped.
            if (dir != null) {
                roots.add(dir.getAbsolutePath());
            }
        }
        roots.add(getFilesDir().getAbsolutePath());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, roots));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // apply writes in the background, so finish does not wait for the disk.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("sdcard.cache.root", roots.get(position)).apply();
            finish();
        });
        setContentView(list);
    }
}
