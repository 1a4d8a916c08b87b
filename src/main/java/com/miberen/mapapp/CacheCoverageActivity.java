package com.miberen.mapapp;

import androidx.appcompat.app.AppCompatActivity;

import com.miberen.mapapp.manager.BulkDownloadManager;

import unnamed.ActionModeCallback;

/**
 * The coverage of a cached map: the map's record (coverage) and the action mode that deletes its
 * cached tiles.
 */
public final class CacheCoverageActivity extends AppCompatActivity {
    public BulkDownloadManager.CachedMapInfo coverage;
    public ActionModeCallback actionModeCallback;
}
