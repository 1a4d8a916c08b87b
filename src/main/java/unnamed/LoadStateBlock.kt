/*
 * A suspend block for the backup screen. It builds a BackupStatsUpdater from the count views, the
 * photos flag and the button, then awaits its update. An exception thrown by update ends this
 * coroutine.
 */
package unnamed

import android.widget.Button
import android.widget.TextView
import com.miberen.mapapp.BackupStatsUpdater
import com.miberen.mapapp.backup.BackupActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The backup screen's start: loads the counts and shows them (see {@link BackupStatsUpdater}).
 */
class LoadStateBlock(
    private val waypointsView: TextView,
    private val activity: BackupActivity,
    private val tracksView: TextView,
    private val routesView: TextView,
    private val withPhotos: Boolean,
    private val photosView: TextView,
    private val button: Button,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each invoke builds a new updater, so no state carries over between runs.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        BackupStatsUpdater(waypointsView, activity, tracksView, routesView, withPhotos, photosView, button).update()
}
