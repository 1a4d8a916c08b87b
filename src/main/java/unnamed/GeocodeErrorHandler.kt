package unnamed

import android.view.View
import com.miberen.mapapp.AddWaypointFromCoordinatesActivity

/** A failed place-name lookup (kind 15): the address line stays hidden. */
class GeocodeErrorHandler(val activity: AddWaypointFromCoordinatesActivity, val kind: Int) : (Exception?) -> Unit {
    override fun invoke(e: Exception?) {
        // Any failure, even with a null exception, only hides the address line.
        activity.adrTV.visibility = View.GONE
    }
}
