package unnamed

import androidx.compose.runtime.Composer
import com.miberen.mapapp.jpc.ManageCachedDataActivity

/** Runs the cached-data screen's action button again with the same arguments. */
class ActionUpdate(
    val activity: ManageCachedDataActivity,
    val enabled: Boolean,
    val indicatorColor: Long,
    val onClick: Function0<*>,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming flags are ignored; the flags captured at construction are reused.
     */
    override fun invoke(composer: Composer, unused: Int) {
        // "or 1" sets bit 0 of the changed flags, so the button is composed again instead of
        // skipped.
        activity.renderActionButton(enabled, indicatorColor, onClick, composer, changed or 1, defaults)
    }
}
