package common

/** An item with a database id. */
interface Identifiable {
    /**
     * A var, so implementers must let the id be set as well as read.
     */
    var id: Long
}
