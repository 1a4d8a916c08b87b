package unnamed

import android.view.View
import com.miberen.mapapp.AddWaypointFromCoordinatesActivity

/** Shows the place name found for a parsed coordinate (kind 2) and keeps it on the coordinate. */
class GeocodeResultHandler(val coordinate: GeoCoordinate, val activity: AddWaypointFromCoordinatesActivity, val kind: Int) : (String?) -> Unit {
    override fun invoke(name: String?) {
        coordinate.name = name
        activity.adrTV.text = name
        activity.adrTV.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
