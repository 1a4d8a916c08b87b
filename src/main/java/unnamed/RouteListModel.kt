package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData

/**
 * The route list's state (MultiTaskSuspendLambda kind 18): the routes read by RouteQueryTask
 * (only those whose name holds [filter], when set), sorted by [sortMode], and the status line.
 */
class RouteListModel(@JvmField val context: Context) {
    /** A shown value that the loader sets on the main thread. */
    class Value<T> : MutableLiveData<T>() {
        /**
         * setValue only works on the main thread (LiveData throws otherwise), so the loader must
         * switch to it before calling update.
         */
        fun update(value: T) {
            setValue(value)
        }
    }

    @JvmField
    val statusText = Value<String>()
    @JvmField
    val routeList = Value<List<*>>()
    @JvmField
    var filter: String? = null
    /** 0 by name, 1 newest first. */
    @JvmField
    var sortMode = 0

    /** Sorts the routes in place by the sort mode. */
    fun applyRoutes(routes: ArrayList<*>, sortMode: Int) {
        @Suppress("UNCHECKED_CAST")
        val list = routes as ArrayList<RouteRecord>
        // Mode 1 puts the largest time first. Any other value sorts by lowercased name, where a
        // null name sorts before all others.
        if (sortMode == 1) list.sortByDescending { it.time } else list.sortBy { it.name?.lowercase() }
    }
}
