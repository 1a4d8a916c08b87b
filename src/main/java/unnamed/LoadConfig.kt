package unnamed

/** The tile load configuration: the listener told of finished loads. */
class LoadConfig(@JvmField val listener: Any?)
