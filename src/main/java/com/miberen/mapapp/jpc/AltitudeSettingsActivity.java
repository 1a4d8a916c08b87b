package com.miberen.mapapp.jpc;

import unnamed.AltitudeSettingsViewModel;
import unnamed.CacheDirs;
import unnamed.ClassRefs;
import unnamed.ComposeBaseActivity;
import unnamed.ViewModelInit;

/** The altitude reference settings screen; its view model holds the choices and the picked one. */
public final class AltitudeSettingsActivity extends ComposeBaseActivity {
    public static final int $stable = 0;

    /**
     * The three ViewModelInit arguments differ only by their byte: 1, 2 and 0, in that order.
     */
    public final CacheDirs viewModel = new CacheDirs(ClassRefs.kotlinClass(AltitudeSettingsViewModel.class),
            new ViewModelInit(this, (byte) 1), new ViewModelInit(this, (byte) 2), new ViewModelInit(this, (byte) 0));
}
