package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;

/**
 * The distance from the last location to a target, as a text box beside the location; the map
 * fills in the text and its box (textBounds) on each fix.
 */
public final class DistanceOverlay implements Overlay {
    public final Context context;
    public boolean enabled = true;
    public boolean showDistance = true;
    public Location location;
    public Location targetLocation;
    public VarIntReader units;
    public String distanceText;
    public final Rect textBounds = new Rect();
    public final Paint textPaint = PaintFactory.createPaint(true);
    public final float textPadding;
    private final FloatPoint point = new FloatPoint();

    public DistanceOverlay(Context context, float textSize) {
        // The application context, so the overlay does not keep an activity alive.
        this.context = context.getApplicationContext();
        textPaint.setTextSize(textSize);
        // Padding is a third of the text size; for example, 36 px text gives 12 px.
        textPadding = textSize / 3;
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        // Copied to locals once, so the checks and the drawing see the same values even if the map
        // replaces the fields in between.
        Location at = location;
        String text = distanceText;
        // Nothing is drawn when the distance is hidden, when there is no fix or text, or when the
        // map cannot place the location on screen.
        if (!showDistance || at == null || text == null || map.locationToScreen(at, point) == null) {
            return;
        }
        // The text starts to the right of the location and above it, offset by the padding.
        canvas.drawText(text, point.x + textPadding, point.y - textPadding, textPaint);
    }
}
