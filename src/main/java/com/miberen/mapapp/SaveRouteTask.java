package com.miberen.mapapp;

import android.os.AsyncTask;

import unnamed.RouteDatabase;

/**
 * Stores the edited points of the route list's route, then closes the screen.
 */
class SaveRouteTask extends AsyncTask<Void, Void, Long> {
    private final NSP2PRoutePointListActivity activity;

    SaveRouteTask(NSP2PRoutePointListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Long doInBackground(Void... params) {
        // The database write runs off the UI thread.
        return RouteDatabase.holder.getInstance(activity).updateRoute(activity.route, activity.points);
    }

    @Override
    protected void onPostExecute(Long result) {
        // Closes whatever value updateRoute returned.
        activity.finish();
    }
}
