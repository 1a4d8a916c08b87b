/*
 * Hosts a TrackDetailsFragment in a FrameLayout built in code and passes it the track id from the
 * launching intent as its "trackId" argument. The up arrow finishes the activity, and dialog
 * results reach it through FragmentCallbacks.
 */
package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import unnamed.BaseActivity2;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopes;
import unnamed.FragmentCallbacks;
import unnamed.MainDispatcherHolder;
import unnamed.SuspendTaskContinuation;
import unnamed.TrackDatabase;
import unnamed.TrackDetailsFragment;

/** Shows a track's details (extra "trackId"; a missing one is passed on as 0). */
public class TrackDetailsFragmentActivity extends BaseActivity2 implements FragmentCallbacks {
    public long trackId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs this id so the transaction below can attach the fragment to it and
        // the fragment manager can put a restored fragment back into it.
        container.setId(R.id.item_detail_container);
        setContentView(container);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        trackId = getIntent().getLongExtra("trackId", 0);
        // A re-created activity gets its fragment back from the fragment manager, so adding one
        // here again would put a second copy in the container.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putLong("trackId", trackId);
            TrackDetailsFragment fragment = new TrackDetailsFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.item_detail_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Action 4 is the details' Delete confirmation: the track is deleted and the screen closes. */
    @Override
    public void onDialogResult(int action, Intent data) {
        if (action == 4) {
            TrackDatabase db = TrackDatabase.holder.get(getApplicationContext());
            // The database comes from its holder with the application context. The work runs as a
            // SuspendTaskContinuation given this activity and the database, launched on a scope
            // built over the main dispatcher.
            CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null,
                    new SuspendTaskContinuation(this, db, null, (byte) 5), 3);
        }
    }
}
