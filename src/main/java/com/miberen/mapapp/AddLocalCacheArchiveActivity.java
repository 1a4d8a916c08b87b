package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miberen.mapapp.model.BBoxE6;

import java.io.File;

/**
 * Collects a label and zoom range for a local cache archive and shows a map preview of it. Without
 * a "fpath" extra no file is set and no preview is loaded.
 */
public class AddLocalCacheArchiveActivity extends android.support.v7.a.ag {
    File file;

    EditText labelEdit, minZoomEdit, maxZoomEdit;
    MapPreviewFragment mapPreview;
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

        setContentView(ResLayout.add_local_cache_archive);

        TextView pathText = (TextView) findViewById(ResId.tv_path);
        labelEdit = (EditText) findViewById(ResId.et_label);
        minZoomEdit = (EditText) findViewById(ResId.et_min_zoom);
        maxZoomEdit = (EditText) findViewById(ResId.et_max_zoom);
        mapPreview = (MapPreviewFragment) getSupportFragmentManager().findFragmentById(ResId.map);
        previewGroup = findViewById(ResId.group_preview);

        Intent intent = getIntent();
        // The preview is loaded only when the launching intent names a file path; otherwise the
        // path text stays empty and file stays null.
        if (intent != null && intent.hasExtra("fpath")) {
            String path = intent.getStringExtra("fpath");
            file = new File(path);

            pathText.setText(file.getAbsolutePath());
            loadPreview();
        }
    }
}
