package com.miberen.mapapp;

public final class TrackListFragmentActivity extends ComposeBaseActivity {
    @Override
    public ActivityFragment createFragment() {
        // Supplies the track list fragment shown by this compose host activity.
        return new TrackListFragment();
    }
}
