/*
 * Screen for adding a local cache archive: it shows the absolute path of the file passed in the
 * "fpath" intent extra and starts a background preview load for it. The form fields and the layer
 * values sit in package-visible fields so the preview task can read and fill them.
 */
package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miberen.sovietmaps.free.R;

import de.miberen.tilemapview.model.BBoxE6;

import java.io.File;

public class AddLocalCacheArchiveActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Set only when the launching intent carries an "fpath" extra, otherwise it stays null.
     */
    File file;

    EditText labelEdit, minZoomEdit, maxZoomEdit;
    TileMapPreviewFragment mapPreview;
    View previewGroup;

    String layerName;
    int minZoomLevel, maxZoomLevel;
    BBoxE6 bbox;

    private void loadPreview() {
        new LoadPreviewTask(this).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_local_cache_archive);

        TextView pathText = (TextView) findViewById(R.id.tv_path);
        labelEdit = (EditText) findViewById(R.id.et_label);
        minZoomEdit = (EditText) findViewById(R.id.et_min_zoom);
        maxZoomEdit = (EditText) findViewById(R.id.et_max_zoom);
        mapPreview = (TileMapPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        previewGroup = findViewById(R.id.group_preview);

        Intent intent = getIntent();
        // Without the extra the path text is left as the layout defines it and no preview task is
        // started.
        if (intent != null && intent.hasExtra("fpath")) {
            String path = intent.getStringExtra("fpath");
            file = new File(path);

            pathText.setText(file.getAbsolutePath());
            loadPreview();
        }
    }
}
