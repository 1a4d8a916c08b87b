/*
 * Hosts an NSTrackListFragment as this activity's list fragment.
 */
package com.miberen.mapapp;

public class NSTrackListFragmentActivity extends BaseFragmentActivity {

    @Override
    BaseListFragment createFragment() {
        return new NSTrackListFragment();
    }
}
