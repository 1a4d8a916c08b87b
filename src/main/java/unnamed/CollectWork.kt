package unnamed

import kotlin.coroutines.Continuation

/** Whether an item matches the query, by the list's filter. */
class CollectWork(
    private val filter: (Any?, QueryState) -> Boolean,
    private val query: QueryState,
    completion: Continuation<*>?
) : (Any?) -> Boolean {
    /**
     * Runs the filter with the same query on each call.
     */
    override fun invoke(item: Any?): Boolean = filter(item, query)
}
