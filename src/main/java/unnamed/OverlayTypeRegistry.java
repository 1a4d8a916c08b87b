package unnamed;

/**
 * The overlay type numbers that OverlayManager creates, asks for and removes overlays by.
 */
public final class OverlayTypeRegistry {
    private OverlayTypeRegistry() {
    }

    /** The type of an overlay class, 0 for one OverlayManager doesn't manage. */
    public static int getTypeOf(Class<?> c) {
        // These are exact class matches, so a subclass gets 0, except under LiveTrackOverlay. c
        // must not be null, because isAssignableFrom throws on null.
        if (c == PointOverlay.class) return 1;
        if (c == WaypointOverlay.class) return 2;
        if (c == TrackOverlay.class) return 3;
        // This is the only check that follows inheritance. It comes before the checks below, so a
        // listed class extending LiveTrackOverlay would get 5.
        if (LiveTrackOverlay.class.isAssignableFrom(c)) return 5;
        if (c == LocationOverlay.class) return 6;
        if (c == GotoOverlay.class) return 7;
        if (c == EditRouteOverlay.class) return 9;
        if (c == RouteOverlay.class) return 10;
        if (c == ScaleBarOverlay.class) return 11;
        if (c == GridOverlay.class) return 12;
        if (c == LocationLabelOverlay.class) return 14;
        if (c == BBoxOverlay.class) return 15;
        if (c == ElevationMarkerOverlay.class) return 24;
        if (c == MarkerLabelOverlay.class) return 25;
        if (c == MapScroller.class) return 26;
        if (c == GroundImageOverlay.class) return 27;
        if (c == CompassArrowOverlay.class) return 28;
        if (c == PoiLayer.class) return 29;
        if (c == CompassOverlay.class) return 30;
        if (c == WaypointLabelOverlay.class) return 31;
        if (c == SurfaceImageOverlay.class) return 101;
        if (c == BoundingBoxOverlay.class) return 102;
        if (c == CenterCoordsOverlay.class) return 103;
        if (c == GridLabelOverlay.class) return 104;
        if (c == ControlOverlay.class) return 105;
        return 0;
    }

    /** Text in a form fit for comparing names: lower case, whatever the device's locale. */
    public static String normalize(String text) {
        // Locale.ROOT keeps the result the same on every device. For example, "TITLE" becomes
        // "title" even under a Turkish locale, not a dotless ı. Null text throws.
        return text.toLowerCase(java.util.Locale.ROOT);
    }
}
