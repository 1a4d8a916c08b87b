package com.miberen.mapapp;

import unnamed.CacheDirs;
import unnamed.ClassRefs;
import unnamed.ComposeBaseActivity;
import unnamed.ViewModelInit;
import unnamed.WaypointViewModel;

/**
 * The screen that adds a waypoint at a point picked on the map; its view model holds the new
 * waypoint (and the photo taken for it).
 */
public final class AddWaypointFromMapActivity extends ComposeBaseActivity {
    public static final int $stable = 0;
    /** The request code of the photo picked or taken for the waypoint. */
    public static final int requestCode = 9846;

    /**
     * The three initializers differ only in their byte argument.
     */
    public final CacheDirs viewModel$delegate = new CacheDirs(ClassRefs.kotlinClass(WaypointViewModel.class),
            new ViewModelInit(this, (byte) 1), new ViewModelInit(this, (byte) 2), new ViewModelInit(this, (byte) 0));

    public final WaypointViewModel getViewModel() {
        // The cast holds because the delegate is built for WaypointViewModel.
        return (WaypointViewModel) viewModel$delegate.getValue();
    }
}
