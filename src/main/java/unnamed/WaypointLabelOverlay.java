/*
 * Draws each named waypoint's name as black text centred on its projected screen position, with no
 * dot. While drawing, it holds the lock of the waypoints list, so code that changes the list from
 * another thread should lock on the same list. While hidden, draw returns at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of waypoints written on the map at ground level, without their dots (OverlayManager type
 * 31, kept in the OverlayGroup).
 */
public final class WaypointLabelOverlay implements Overlay {
    public boolean visible = true;
    public final List<Waypoint> waypoints = new ArrayList<>();
    private final Paint textPaint = PaintFactory.createPaint(true);
    /**
     * One point is reused for every projection, so each draw overwrites it per waypoint instead of
     * allocating a new one.
     */
    private final FloatPoint screen = new FloatPoint();

    public WaypointLabelOverlay(Context context, float textSize) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff000000);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        if (!visible) return;
        synchronized (waypoints) {
            for (Waypoint wp : waypoints) {
                // Nameless waypoints are skipped, since drawText needs text.
                if (wp.name == null) continue;
                map.geoToScreen(wp.getLocation().getLatitude(), wp.getLocation().getLongitude(), screen, true);
                canvas.drawText(wp.name, screen.x, screen.y, textPaint);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }
}
