/*
 * Draws the recorded track as dots of one radius, one per stored point. The points list is shared
 * by setSelector, onLocation and draw, and each touches it only while holding its monitor.
 * setSelector replaces the list with the stored track's points. onLocation appends accepted fixes
 * while tracking, and draw projects each point to the screen.
 */
package unnamed;

import com.miberen.mapapp.model.Orientation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;

import java.util.ArrayList;

/**
 * The breadcrumb style of the live track (pref_live_track_style_type_bc): a dot at each fix, sized
 * by the display density.
 */
public final class LiveTrackBasic extends LiveTrackOverlay {
    private final float radius;
    private final Paint dotPaint = PaintFactory.createPaint(true);
    private final ArrayList<GeoPoint2> points = new ArrayList<>();
    /**
     * One scratch point is reused for every projected dot in draw, so no object is allocated per
     * point.
     */
    private final FloatPoint screen = new FloatPoint();

    public LiveTrackBasic(Context context, int color, float density) {
        super(context);
        // The radius is in pixels: density 2.0 gives 6 px dots.
        radius = 3.0F * density;
        dotPaint.setColor(color);
    }

    @Override
    public void setColor(int color) {
        dotPaint.setColor(color);
    }

    /**
     * Dots have no stroke, so this style ignores the width.
     */
    @Override
    public void setStrokeWidth(float width) {
    }

    @Override
    public void setSelector(MarkerIcons icons) {
        synchronized (points) {
            points.clear();
            points.addAll(icons.points);
        }
    }

    @Override
    public void onLocation(Location location, Orientation orientation, boolean accepted) {
        if (tracking && accepted) {
            synchronized (points) {
                points.add(new GeoPoint2(location.getLatitude(), location.getLongitude()));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        if (!visible) return;
        synchronized (points) {
            for (GeoPoint2 p : points) {
                map.projectToScreen(p, screen);
                canvas.drawCircle(screen.x, screen.y, radius, dotPaint);
            }
        }
    }

    @Override
    public void drawIndicator(Canvas canvas) {
        float y = canvas.getHeight() / 2.0F;
        // Draws four dots at 1/5 to 4/5 of the width along the vertical middle. A 100 px wide
        // canvas gets dots at x = 20, 40, 60 and 80.
        for (int i = 1; i <= 4; i++) {
            canvas.drawCircle(canvas.getWidth() * i / 5.0F, y, radius, dotPaint);
        }
    }
}
