/*
 * Loads archive details and saved waypoints on the IO dispatcher, then updates the assistant views
 * or a waypoint overlay. Archive details come from the activity state when known, and at most one
 * import item is added before the callback gets the list. Waypoint results are applied only if the
 * overlay is not stopped and the owner is still reachable.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.miberen.mapapp.wizard.AddMapAssistantActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.ref.WeakReference

suspend fun importIntoAssistant(
        activity: AddMapAssistantActivity,
        uri: Uri,
        dir: File,
        items: ArrayList<ArchiveImportItem>,
        callback: (List<ArchiveImportItem>) -> Unit,
        info: FileInfo
) {
    // reuse already known archive details, otherwise read them in the background
    val archiveInfo = activity.state.info
            ?: withContext(Dispatchers.IO) { info.resolve(activity, uri, dir) }
    archiveInfo?.let { archive ->
        AddMapAssistantActivity.setTextOrHide(activity.tvFormatDetails, archive.details)
        AddMapAssistantActivity.setTextOrHide(activity.tvName, archive.name)
        archive.filePath?.let { filePath ->
            val parts = StringUtils.split(filePath, arrayOf("/", "\\"))
            // Uses the last segment after splitting on / or \, or the whole path when the split
            // gives nothing.
            val name = if (parts.isNotEmpty()) parts[parts.size - 1] else filePath
            val targetFile = File(dir, name)
            // On the first attempt the item is always queued; on later attempts only when the file
            // is not yet in dir.
            if (AddMapAssistantActivity.attemptCount == 1 || !targetFile.exists()) {
                items.add(ArchiveImportItem(activity, name, dir))
            }
        }
    }
    callback(items)
}

suspend fun Context.searchTracksWithWaypoints(
        query: Bundle,
        prefix: String,
        owner: WaypointOverlay,
        overlay: WaypointOverlay
) {
    val store = WaypointStore2.waypointBuilder.getInstance(this)
    // The weak reference lets the owner be collected during the IO load, in which case the results
    // are dropped.
    val ref = WeakReference(owner)

    val list = withContext(Dispatchers.IO) {
        store.getWaypoints(query, prefix, ref, overlay)
    }

    if (list.isNotEmpty() && !overlay.stopped) {
        ref.get()?.let { wpdo ->
            if (!overlay.stopped) {
                wpdo.setWaypoints(list)
                val stateKey = Overlay.key(prefix, "focused")
                query.getParcelable<Waypoint>(stateKey)?.let { savedWaypoint ->
                    wpdo.focusedIndex = wpdo.indexOf(savedWaypoint)
                    wpdo.focusedWaypoint = savedWaypoint
                }
                wpdo.mapViewCallback?.requestRedraw()
            }
        }
    }
}
