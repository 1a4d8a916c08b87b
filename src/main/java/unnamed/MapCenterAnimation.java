package unnamed;

import com.miberen.mapapp.ScreenTileMapSurfaceView;

public final class MapCenterAnimation extends MapAnimation {

    public final GeodesicCalculator easing = new GeodesicCalculator();
    public final GeoPoint2 tempCenter = new GeoPoint2();
    public final double startX;
    public final double startY;
    private final GeoPoint2 origin;

    public MapCenterAnimation(GeoPoint2 startCenter, PrimitiveReader target) {
        super(startCenter, target);
        this.origin = startCenter;
        // Fixed distance and bearing from the start center to the target; each frame scales only
        // the distance.
        this.startX = easing.distance(startCenter, target);
        this.startY = GeodesicCalculator.solveInverse(startCenter, target).bearing;
    }

    @Override
    public final void onFrame(long elapsed) {
        ScreenTileMapSurfaceView mapview = (ScreenTileMapSurfaceView) surfaceView;
        // Frames at or after endTime, or with no view, leave the center unchanged.
        if (mapview != null && elapsed < endTime) {
            float progress = elapsed / (float) duration;
            float f = interpolator.getInterpolation(progress);
            // Each frame places the center at f times the distance along the fixed bearing from
            // the start center, so f = 0 is at the start and f = 1 is at the target.
            easing.destination((PrimitiveReader) origin, startX * f, startY, tempCenter);
            mapview.setMapCenter(tempCenter);
        }
    }
}
