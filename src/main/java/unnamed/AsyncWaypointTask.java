package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.miberen.mapapp.WaypointDetailsActivity;

/** Reads a waypoint (by the id given to execute) off the main thread, then shows its details. */
public final class AsyncWaypointTask extends AsyncTask<Long, Void, Waypoint> {
    public final Context context;

    public AsyncWaypointTask(Context context) {
        this.context = context;
    }

    @Override
    protected Waypoint doInBackground(Long... ids) {
        WaypointStore2 store = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(context.getApplicationContext());
        // Only the first id is read, so a call with no ids throws.
        return store.getWaypoint(ids[0]);
    }

    @Override
    protected void onPostExecute(Waypoint waypoint) {
        // A deleted or unknown id opens nothing.
        if (waypoint != null) {
            context.startActivity(new Intent(context, WaypointDetailsActivity.class).putExtra("wp.id", waypoint.id));
        }
    }
}
