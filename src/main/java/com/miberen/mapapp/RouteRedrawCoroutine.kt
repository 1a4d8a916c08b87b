/*
 * Makes the route overlay at layer index 10 visible, then draws the given route references on it.
 */
package com.miberen.mapapp

internal suspend fun routeRedrawCoroutine(overlays: OverlayCollection, refs: LongArray): Any? {
    return (overlays.layerAt(10) as P2PRouteOverlay).let {
        it.setVisible(true)
        it.drawRoute(refs)
    }
}
