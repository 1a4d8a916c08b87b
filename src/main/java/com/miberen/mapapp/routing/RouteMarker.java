package com.miberen.mapapp.routing;

/**
 * A marker at the start or end of a {@link Route}.
 */
class RouteMarker {
}
