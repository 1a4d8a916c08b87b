package unnamed

/** Kind 11: the controller's list entry of an item. */
class ItemHandler(private val controller: ListController, kind: Byte) : (Any?) -> Any? {
    /**
     * The controller decides the entry; this only forwards the item.
     */
    override fun invoke(item: Any?): Any? = controller.entryFor(item)
}
