package unnamed

/** A file is being read: the share read so far, 0 to 1. */
class ProgressState(val progress: Float)
