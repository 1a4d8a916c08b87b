package unnamed

/**
 * The sample route the route navigation style screen shows when no route is stored yet, so a
 * style change can be seen on the map.
 */
object DemoRoute {
    @JvmStatic
    fun points(): List<PoiHitArea> = listOf(
        PoiHitArea(52.5200, 13.4000),
        PoiHitArea(52.5230, 13.4060),
        PoiHitArea(52.5215, 13.4130),
        PoiHitArea(52.5250, 13.4190),
        PoiHitArea(52.5240, 13.4260)
    )
}
