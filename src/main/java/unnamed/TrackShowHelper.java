package unnamed;

import android.content.Context;
import android.content.Intent;

import com.miberen.mapapp.SovietMilitaryMapsActivity;

/** Opens the map showing tracks. */
public final class TrackShowHelper {
    private TrackShowHelper() {
    }

    /** The map shows the tracks of the ids ("com.miberen.view.tracks"), centred on them when centerMap is set. */
    public static void showOnMap(Context context, long[] trackIds, boolean centerMap) {
        Intent intent = new Intent(context, SovietMilitaryMapsActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // The view action together with this extra selects the track view; trackIds and
        // centerMapOnTrack carry the details.
        intent.putExtra("com.miberen.view.what", "com.miberen.view.tracks");
        intent.putExtra("trackIds", trackIds);
        intent.putExtra("centerMapOnTrack", centerMap);
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in must be an Activity.
        context.startActivity(intent);
    }
}
