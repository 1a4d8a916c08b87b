/*
 * Holds its view model in a CacheDirs field built from the MoveItemViewModel class and three
 * ViewModelInit objects tied to this activity. getViewModel reads the value from that field and
 * casts it to MoveItemViewModel.
 */
package com.miberen.mapapp.jpc;

import unnamed.CacheDirs;
import unnamed.ClassRefs;
import unnamed.ComposeBaseActivity;
import unnamed.MoveItemViewModel;
import unnamed.ViewModelInit;

/** The screen that moves stored items to another folder. */
public final class JPCMoveDBItemActivity extends ComposeBaseActivity {
    public static final int $stable = 0;

    public final CacheDirs viewModel$delegate = new CacheDirs(ClassRefs.kotlinClass(MoveItemViewModel.class),
            new ViewModelInit(this, (byte) 1), new ViewModelInit(this, (byte) 2), new ViewModelInit(this, (byte) 0));

    public final MoveItemViewModel getViewModel() {
        return (MoveItemViewModel) viewModel$delegate.getValue();
    }
}
