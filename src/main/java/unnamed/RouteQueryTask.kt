package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block; kind 1: reads the routes of a route list (not the folders), only those whose
 * name holds the list's filter when one is set.
 */
class RouteQueryTask(private val holder: RouteListModel, completion: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val db = RouteDatabase.holder.get(holder.context) as RouteDatabase
        val filter = holder.filter
        return if (filter == null) {
            // itemType "0" selects routes and leaves out folders. Results are ordered by name.
            db.queryRoutes("itemType=?", "name", null, arrayOf("0"))
        } else {
            // The filter is bound as an argument, yet a % or _ inside it still acts as a LIKE
            // wildcard.
            db.queryRoutes("itemType=? AND name LIKE ?", "name", null, arrayOf("0", "%$filter%"))
        }
    }
}
