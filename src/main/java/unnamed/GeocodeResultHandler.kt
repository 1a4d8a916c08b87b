package unnamed

import android.view.View
import com.miberen.mapapp.AddWaypointFromCoordinatesActivity

/** Shows the address found for a parsed coordinate (kind 2) and keeps it on the coordinate, where the save dialog reads it. */
class GeocodeResultHandler(val coordinate: GeoCoordinate, val activity: AddWaypointFromCoordinatesActivity, val kind: Int) : (String?) -> Unit {
    override fun invoke(name: String?) {
        // Stored even when null or empty, replacing any earlier address.
        coordinate.address = name
        activity.adrTV.text = name
        // A null or empty result hides the line instead of showing it blank.
        activity.adrTV.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
