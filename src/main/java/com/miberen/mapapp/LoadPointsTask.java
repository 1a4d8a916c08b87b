/*
 * Sums the route length over a copy of the screen's points on a background thread and writes it to
 * the screen's length view in kilometres with two decimals.
 */
package com.miberen.mapapp;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.GeoUtils;

/**
 * Measures the route through the listed points and shows its length.
 */
class LoadPointsTask extends AsyncTask<Void, Void, Double> {
    private final NSP2PRoutePointListActivity activity;
    private final ArrayList points;
    boolean running;

    LoadPointsTask(NSP2PRoutePointListActivity activity) {
        this.activity = activity;
        // The copy is taken at construction, so later edits to the list can't change it while it
        // is being measured.
        this.points = new ArrayList(activity.points);
        this.running = true;
    }

    @Override
    protected Double doInBackground(Void... params) {
        return GeoUtils.totalDistance(points);
    }

    @Override
    protected void onPostExecute(Double metres) {
        running = false;
        // For example, 12345.6 metres shows as 12.35 km.
        activity.lengthView.setText(String.format(Locale.getDefault(), "%.2f km", metres / 1000.0));
    }
}
