/*
 * Supplies a new ShapeListFragment, typed as ActivityFragment, from createFragment for the
 * ComposeBaseActivity superclass to host.
 */
package com.miberen.mapapp.shapes;

import shapelist.ShapeListFragment;

import com.miberen.mapapp.ActivityFragment;

import unnamed.ComposeBaseActivity;

public final class ShapeListFragmentActivity extends ComposeBaseActivity {
    @Override
    public ActivityFragment createFragment() {
        return new ShapeListFragment();
    }
}
