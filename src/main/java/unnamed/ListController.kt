package unnamed

/** Shows a filtered list: tells which items match a query, and the list entry of an item. */
interface ListController {
    /**
     * Returns true for items that match the query state.
     */
    val filter: (Any?, QueryState) -> Boolean

    fun entryFor(item: Any?): Any?
}
