package unnamed

/** The last positions set on the two maps of a screen: the main one and the second one. */
class MapPositionHolder {
    /**
     * Null until a position is set on the main map.
     */
    var primaryPosition: MapPosition? = null
    var secondaryPosition: MapPosition? = null
}
