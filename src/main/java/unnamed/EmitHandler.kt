package unnamed

/** Kind 27: hands the list entry of each matching item to the sink. */
class EmitHandler(
    private val sink: ResultSink,
    private val query: QueryState,
    private val entry: (Any?) -> Any?,
    kind: Byte
) {
    fun emit(item: Any?) {
        // entry maps each item first, and the sink gets its result, even null.
        sink.sink(entry(item))
    }
}
