/*
 * Hosts a TrackDetailsFragment for the track id passed in the intent. It sets up an indeterminate
 * progress bar that is hidden at start, and the home item closes the screen.
 */
package com.miberen.mapapp;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

public class NSTrackDetailsFragmentActivity extends android.support.v7.a.ag {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        a(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ns_track_details_activity);

        // The bar is made indeterminate but stays hidden until its visibility is switched on.
        setProgressBarIndeterminate(true);
        setProgressBarIndeterminateVisibility(false);

        e_().c(true);

        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // A missing trackId extra becomes 0.
            arguments.putLong("trackId", getIntent().getLongExtra("trackId", 0));
            TrackDetailsFragment fragment = new TrackDetailsFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.item_detail_container, fragment)
                    .commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean appMapEnable = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                appMapEnable = true;
                break;
        }

        // Items other than home are handed to the superclass.
        if (!appMapEnable) {
            appMapEnable = super.onOptionsItemSelected(item);
        }

        return appMapEnable;
    }
}
