/*
 * Hosts the route fragment, passes the launching intent's extras to it as saved points, and reruns
 * the route calculation on each refresh.
 */
package com.miberen.mapapp;

import android.os.Bundle;

public class NSCalcRouteFragmentActivity extends BaseFragmentActivity {

	private NSCalcRouteFragment routeFragment;
	
	@Override
	protected void refresh() {
		// A refresh is ignored when the fragment was not found.
		if (routeFragment != null){
			routeFragment.calculateRoute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(ResLayout.ns_calc_route_activity);
		
		android.support.v7.a.a_2 actionBar = e_();
		actionBar.a(0, 1);
		actionBar.d(true);
		actionBar.f(true);
		actionBar.c(true);
		
		routeFragment = (NSCalcRouteFragment)getSupportFragmentManager().findFragmentById(ResId.calc_route);
		
		Bundle extras = getIntent().getExtras();
		// Extras are optional; without them the fragment keeps its own default start point.
		if (extras != null){
			routeFragment.restoreState(extras);
		}
	}
}
