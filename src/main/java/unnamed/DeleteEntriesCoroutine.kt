package unnamed

import com.miberen.mapapp.prefs.DeleteSearchHistoryEntriesActivity
import com.miberen.sovietmaps.free.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Counts the stored search terms off the main thread and shows the count on the screen. */
class DeleteEntriesCoroutine(
    private val activity: DeleteSearchHistoryEntriesActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Byte
) : SuspendLambdaBase() {

    override suspend fun run(): Any? {
        // Counted on the IO dispatcher; the views below are set back in the calling context.
        val count = withContext(Dispatchers.IO) { activity.searchHistory!!.count() }
        activity.entriesView!!.text = activity.getString(R.string.search_history_entries, count)
        // With nothing stored, the delete button is disabled.
        if (count == 0L) {
            activity.deleteButton!!.isEnabled = false
        }
        return count
    }
}
