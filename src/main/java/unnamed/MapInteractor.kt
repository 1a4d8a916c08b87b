package unnamed

/** Moves a map to a position. */
interface MapInteractor {
    /**
     * Sets the map to the position's centre and zoom level.
     */
    fun update(position: MapPosition)
}
