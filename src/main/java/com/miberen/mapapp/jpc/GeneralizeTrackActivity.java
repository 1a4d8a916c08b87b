/*
 * Holds its view model in a CacheDirs field built from the GeneralizeTrackViewModel class and
 * three ViewModelInit objects tied to this activity. getViewModel reads the value from that field
 * and casts it to GeneralizeTrackViewModel.
 */
package com.miberen.mapapp.jpc;

import unnamed.CacheDirs;
import unnamed.ClassRefs;
import unnamed.ComposeBaseActivity;
import unnamed.GeneralizeTrackViewModel;
import unnamed.ViewModelInit;

/** The generalize-track screen; its view model holds the picked tolerance. */
public final class GeneralizeTrackActivity extends ComposeBaseActivity {
    public static final int $stable = 0;

    public final CacheDirs viewModel$delegate = new CacheDirs(ClassRefs.kotlinClass(GeneralizeTrackViewModel.class),
            new ViewModelInit(this, (byte) 1), new ViewModelInit(this, (byte) 2), new ViewModelInit(this, (byte) 0));

    public final GeneralizeTrackViewModel getViewModel() {
        return (GeneralizeTrackViewModel) viewModel$delegate.getValue();
    }
}
