/*
 * Supplies a RouteListFragment as the list fragment that the base activity asks for through
 * createFragment.
 */
package com.miberen.mapapp;

public class NSP2PRouteListFragmentActivity extends RouteListFragmentActivityBase {

    @Override
    BaseListFragment createFragment() {
        return new RouteListFragment();
    }
}
