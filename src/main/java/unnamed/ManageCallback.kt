package unnamed

import androidx.compose.runtime.Composer
import com.miberen.mapapp.jpc.ManageCachedDataActivity

/** Runs the cached-data screen again (kind 3) with the same arguments. */
class ManageCallback(
    val activity: ManageCachedDataActivity,
    val mapCenter: DoublePair<*, *>?,
    val downloadsOnly: Boolean,
    val changed: Int,
    val kind: Byte,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unused: Int) {
        // changed or 1 sets its lowest bit, so the screen runs again rather than being skipped.
        activity.renderScreen(mapCenter, downloadsOnly, composer, changed or 1)
    }
}
