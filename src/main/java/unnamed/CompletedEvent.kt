package unnamed

/** A transfer ended normally. */
class CompletedEvent : TransferEvent()
