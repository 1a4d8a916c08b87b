/*
 * Forwards flow values downstream, reshaped by kind: kind 0 unwraps a ListWrapper and keeps only
 * its ItemType entries, and any other kind drops nulls.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector(
    private val downstream: FlowCollector<Any?>,
    private val kind: Byte
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                // A value that is not a ListWrapper throws ClassCastException.
                val items = (value as ListWrapper).items
                val list = items.filterIsInstance<ItemType>()
                downstream.emit(list)
            }
            else -> {
                if (value != null) {
                    downstream.emit(value)
                }
            }
        }
    }
}
