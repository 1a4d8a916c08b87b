package unnamed

/** The query a list is filtered by. */
class QueryState(@JvmField val text: String?)
