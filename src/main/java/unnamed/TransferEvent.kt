package unnamed

/** An event of a running transfer: progress, completion or cancellation. */
sealed class TransferEvent
