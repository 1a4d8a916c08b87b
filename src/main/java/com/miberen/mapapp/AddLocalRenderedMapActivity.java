package com.miberen.mapapp;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.miberen.sovietmaps.free.R;

/**
 * Adds a map file that the app renders itself (extra "fpath"). The rendering engine of such
 * formats is no part of this app, so the screen says that the map can't be shown and closes.
 */
public class AddLocalRenderedMapActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("fpath");
        new AlertDialog.Builder(this)
                .setTitle(path != null ? new java.io.File(path).getName() : null)
                .setMessage(R.string.no_renderer_for_map)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> finish())
                .show();
    }
}
