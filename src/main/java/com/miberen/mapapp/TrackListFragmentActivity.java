/*
 * Supplies a new TrackListFragment from createFragment and leaves hosting it to the
 * ComposeBaseActivity superclass.
 */
package com.miberen.mapapp;

import androidx.fragment.app.Fragment;

import unnamed.ComposeBaseActivity;
import unnamed.TrackListFragment;

public final class TrackListFragmentActivity extends ComposeBaseActivity {
    @Override
    public Fragment createFragment() {
        return new TrackListFragment();
    }
}
