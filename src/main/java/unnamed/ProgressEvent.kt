package unnamed

/** A transfer made progress (the amount moved since the last event). */
class ProgressEvent(val delta: Float) : TransferEvent()
