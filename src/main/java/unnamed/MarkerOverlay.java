package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks the selected map items that have no overlay of their own: a dot at each (OverlayManager
 * type 28, whose overlay extends this one).
 */
public class MarkerOverlay implements Overlay {
    public final List<GeoPoint2> items = new ArrayList<>();
    public GeoPoint2 highlighted;
    private final float radius;
    private final Paint paint = PaintFactory.createPaint(true);
    /**
     * One point is reused for every projection, so draw allocates nothing per item.
     */
    private final FloatPoint screen = new FloatPoint();

    public MarkerOverlay(Context context) {
        radius = 5.0F * context.getResources().getDisplayMetrics().density;
        paint.setColor(context.getColor(R.color.marker_red));
    }

    /**
     * Copies the list's elements in, so later changes to the passed list are not seen. The raw
     * list must hold GeoPoint2 only, or draw's loop throws.
     */
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /** The item shown highlighted, drawn twice the size; null for none. */
    public void highlight(GeoPoint2 item) {
        highlighted = item;
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        for (GeoPoint2 item : items) {
            map.projectToScreen(item, screen);
            canvas.drawCircle(screen.x, screen.y, radius, paint);
        }
        // The highlighted item is drawn last, at twice the radius, whether or not it is also in
        // items.
        if (highlighted != null) {
            map.projectToScreen(highlighted, screen);
            canvas.drawCircle(screen.x, screen.y, 2 * radius, paint);
        }
    }
}
