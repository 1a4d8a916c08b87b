/*
 * Coroutine body behind the search-history delete button. It marks the activity as deleting and
 * shows progress, then runs deleteAll on the IO dispatcher. Afterwards it updates the screen's
 * texts and turns the button into OK.
 */
package unnamed

import android.view.View
import com.miberen.mapapp.prefs.DeleteSearchHistoryEntriesActivity
import com.miberen.sovietmaps.free.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Deletes the stored search terms, with the progress shown, then tells how many went. */
class DeleteHistoryTask(
    private val activity: DeleteSearchHistoryEntriesActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Byte
) : SuspendLambdaBase() {

    override suspend fun run(): Any? {
        // Set before anything else, so another press of the delete button makes
        // DeleteClickListener finish the screen instead of starting a second delete.
        activity.deleting = true
        activity.progressView!!.visibility = View.VISIBLE
        // Only the delete itself moves to IO; the view updates before and after it run in the
        // context the coroutine was launched in.
        val deleted = withContext(Dispatchers.IO) { activity.searchHistory!!.deleteAll() }
        activity.progressView!!.visibility = View.GONE
        // Shows 0 without counting again, because every entry was just deleted.
        activity.entriesView!!.text = activity.getString(R.string.search_history_entries, 0L)
        activity.questionView!!.text = activity.getString(R.string.search_history_deleted, deleted)
        activity.deleteButton!!.setText(android.R.string.ok)
        return deleted
    }
}
