package unnamed

/** Click handler; kind 11: the route picker hands on the route that was tapped. */
class RouteClickHandler(private val fragment: RoutePickerFragment, private val kind: Int) : (RouteRecord) -> Unit {
    override fun invoke(route: RouteRecord) {
        fragment.onRoutePicked(route)
    }
}
