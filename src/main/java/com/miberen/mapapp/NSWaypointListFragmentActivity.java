/*
 * Hosts a WayPointListFragment and hands chosen waypoints back to the calling activity as its
 * result.
 */
package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.miberen.mapapp.model.WayPoint;

import java.util.ArrayList;

public class NSWaypointListFragmentActivity extends BaseFragmentActivity {

    void returnPoint(WayPoint wp) {
        if (wp == null) return;

        ArrayList<WayPoint> wps = new ArrayList<>();
        wps.add(wp);
        returnPoints(wps);
    }

    /**
     * A null or empty list does nothing and leaves the activity open; otherwise the points go as a
     * Parcelable array under wps on the launching intent, which is returned with RESULT_OK before
     * the activity finishes.
     */
    void returnPoints(ArrayList<WayPoint> wps) {
        if (wps == null || wps.size() <= 0) return;
        Intent i = getIntent();
        i.putExtra("wps", (Parcelable[]) wps.toArray(new WayPoint[wps.size()]));
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    BaseListFragment createFragment() {
        return new WayPointListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setupToolbar();
        super.onCreate(savedInstanceState);
    }
}
