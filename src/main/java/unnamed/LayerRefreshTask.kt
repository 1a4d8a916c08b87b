/*
 * Runs the blocking refresh on the IO dispatcher, then reloads layers and calls notifyChanged
 * unless it returned -1.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun LayerTracker.refresh(timeout: Long, force: Boolean) {
    val internalTs = withContext(Dispatchers.IO) {
        refreshBlocking(timeout, force)
    }
    if (internalTs != -1L) {
        reloadLayers()
        notifyChanged()
    }
}
