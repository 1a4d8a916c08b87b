package unnamed

/** Takes each update that an [UpdateRelay] passes on. */
fun interface UpdateTarget {
    /**
     * Called once per update, in the order the source hands them out.
     */
    fun update(value: Any?)
}
