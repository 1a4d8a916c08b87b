package com.miberen.mapapp;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class P2PRouteListFragmentActivity extends ComposeBaseActivity {
    @Override
    public ActivityFragment createFragment() {
        // Supplies the fragment this compose host activity shows.
        return new P2PRouteListFragment();
    }
}
