/*
 * Hosts a RouteDetailsFragment for a single route. On first creation it copies the intent's route
 * ids into the fragment's arguments, and the home item closes the screen.
 */
package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

public class NSP2PRouteDetailsFragmentActivity extends android.support.v7.a.ag {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ns_route_details_activity);

        e_().c(true);

        // This runs only on first creation. After a restart the fragment manager restores the
        // fragment it already holds, so adding it again would stack a second one.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();


            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("routeIds")) {
                    long[] routeIds = intent.getLongArrayExtra("routeIds");
                    // Ids are forwarded only when exactly one is given. An array of two or more
                    // ids, or none, leaves the arguments empty.
                    if (routeIds != null && routeIds.length == 1) {
                        arguments.putLongArray("routeIds", routeIds);
                    }
                }
            }

            RouteDetailsFragment fragment = new RouteDetailsFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.item_detail_container, fragment)
                    .commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean appMapEnable = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                appMapEnable = true;
                break;


        }

        // Items other than home are handed to the superclass.
        if (!appMapEnable) {
            appMapEnable = super.onOptionsItemSelected(item);
        }

        return appMapEnable;
    }
}
