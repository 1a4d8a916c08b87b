package unnamed

/** A transfer was cancelled. */
class CancelledEvent : TransferEvent()
