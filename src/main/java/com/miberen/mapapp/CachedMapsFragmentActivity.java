/*
 * Hosts CachedMapsFragment full-screen and reacts to its request for a bulk download by opening
 * the progress screen.
 */
package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.lrt.LongRunningTaskManager;

import unnamed.BaseActivity;

/**
 * Wrapper for {@link CachedMapsFragment}.
 */
public final class CachedMapsFragmentActivity extends BaseActivity implements LongRunningTaskManager.BulkDownloadListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            CachedMapsFragment f = new CachedMapsFragment();
            // The launching intent's extras are handed over unchanged as the fragment's arguments.
            f.setArguments(getIntent().getExtras());

            fm.beginTransaction().replace(android.R.id.content, f).commit();
        }
    }

    @Override
    public void openBulkDownload() {
        // Opens the bulk-download progress screen; this activity stays on the back stack.
        Intent i = new Intent(this, BulkDownloadProgressFragmentActivity.class);
        startActivity(i);
    }
}
