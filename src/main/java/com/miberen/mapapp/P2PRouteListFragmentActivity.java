/*
 * Supplies a new RouteListFragment from createFragment and leaves hosting it to the
 * ComposeBaseActivity superclass.
 */
package com.miberen.mapapp;

import androidx.fragment.app.Fragment;
import unnamed.ComposeBaseActivity;
import unnamed.RouteListFragment;

public final class P2PRouteListFragmentActivity extends ComposeBaseActivity {
    @Override
    public Fragment createFragment() {
        return new RouteListFragment();
    }
}
