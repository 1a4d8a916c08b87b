/*
 * Draws the point chosen by selectMarker as a filled dot on the map, with up to three text lines
 * stacked above it: the elevation held in the label, and the distance and bearing from the map
 * centre. Distance and bearing are worked out again on every draw, so they follow the map as it
 * moves. The overlay is active only while a marker is selected.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;

import java.util.Locale;

/**
 * The point picked on an elevation profile: a dot on the map with a label giving its elevation and
 * its distance and bearing from the map's centre (OverlayManager type 24).
 */
public final class ElevationMarkerOverlay implements Overlay {
    public Waypoint selectedMarker;
    public final TextOverlay label;
    private final String elevationText;
    private final String distanceText;
    private final String bearingText;
    private final float radius;
    private final Paint dotPaint = PaintFactory.createPaint(true);
    private final FloatPoint screen = new FloatPoint();
    private final GeoPoint2 center = new GeoPoint2();

    public ElevationMarkerOverlay(Context context, int color, float radius, float textSize, String elevation, String distance, String bearing) {
        this.radius = radius;
        dotPaint.setColor(color);
        label = new TextOverlay(context, null, textSize, 0xff000000, 0xccffffff, HorizontalAlign.CENTER, VerticalPosition.BOTTOM, 130);
        elevationText = elevation;
        distanceText = distance;
        bearingText = bearing;
    }

    /** Shows m; its elevation is written in the label. */
    public void selectMarker(Waypoint m) {
        selectedMarker = m;
        Location loc = m.getLocation();
        // The elevation line is built once here and kept as the label's text; it is null when the
        // location has no altitude, and draw then skips that line.
        label.setText(loc.hasAltitude() ? String.format(Locale.getDefault(), "%s: %.0f m", elevationText, loc.getAltitude()) : null);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        Waypoint m = selectedMarker;
        if (m == null) return;
        Location loc = m.getLocation();
        map.geoToScreen(loc.getLatitude(), loc.getLongitude(), screen, true);
        // The dot's radius is twice the given radius, and the text block starts three radii above
        // the point so that it clears the dot.
        canvas.drawCircle(screen.x, screen.y, radius * 2, dotPaint);
        map.getCenter(center);
        float[] res = new float[2];
        // res[0] receives the distance in metres and res[1] the initial bearing from the centre in
        // degrees, from -180 to 180.
        Location.distanceBetween(center.getLatitude(), center.getLongitude(), loc.getLatitude(), loc.getLongitude(), res);
        // Each line is 1.2 times the text size, and lines stack upward from y, so the elevation
        // sits two lines above the bearing.
        float line = label.textPaint.getTextSize() * 1.2F;
        float y = screen.y - radius * 3;
        String elevation = label.getText();
        if (elevation != null) {
            canvas.drawText(elevation, screen.x, y - 2 * line, label.textPaint);
        }
        canvas.drawText(String.format(Locale.getDefault(), "%s: %.0f m", distanceText, res[0]), screen.x, y - line, label.textPaint);
        // Adding 360 and taking the remainder maps the bearing into 0 to 360; for example, -90
        // becomes 270.
        canvas.drawText(String.format(Locale.getDefault(), "%s: %.0f°", bearingText, (res[1] + 360) % 360), screen.x, y, label.textPaint);
    }

    @Override
    public boolean isActive() {
        return selectedMarker != null;
    }
}
