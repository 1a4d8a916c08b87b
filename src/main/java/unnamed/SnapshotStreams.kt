package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

/** Streams of what a block reads: the block is read once a frame (16 ms), changes go out. */
object SnapshotStreams {
    @JvmStatic
    fun observe(block: () -> Any?): Flow<Any?> = flow {
        while (true) {
            emit(block())
            delay(16L)
        }
    }.distinctUntilChanged()
}
