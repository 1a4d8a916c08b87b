package com.miberen.mapapp;

import unnamed.ComposeBaseActivity;

public final class P2PRouteListFragmentActivity extends ComposeBaseActivity {
    @Override
    public ActivityFragment createFragment() {
        // Supplies the fragment this compose host activity shows.
        return new P2PRouteListFragment();
    }
}
