package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;

/**
 * The minimap data field (code 64): the cached map tile around the last known position with the
 * position marked (MinimapRenderer), drawn again when the position has moved; nothing without a
 * cached tile. The flags are kept as given.
 */
public final class MiniMapView extends View {
    public final MinimapRenderer renderer;
    public final boolean flagA;
    public final boolean flagB;
    public Bitmap bitmap;
    public double lat = Double.NaN;
    public double lon = Double.NaN;
    private final Rect target = new Rect();

    public MiniMapView(Context context, AttributeSet attrs, boolean flagA, boolean flagB) {
        super(context, attrs);
        this.renderer = new MinimapRenderer(context);
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Location location = LocationUtils.lastKnownLocation(getContext());
        // The initial NaN never equals a coordinate, so the first known location always renders.
        // After that, it renders again only when the position changes.
        if (location != null && (location.getLatitude() != lat || location.getLongitude() != lon)) {
            lat = location.getLatitude();
            lon = location.getLongitude();
            try {
                bitmap = renderer.render(lat, lon);
            } catch (IOException e) {
                // With no layer or cached tile, the bitmap is cleared and nothing is drawn.
                bitmap = null;
            }
        }
        if (bitmap != null) {
            int size = Math.min(getWidth(), getHeight());
            // The tile is scaled into a centred square on the smaller side. For example, a 300×200
            // view draws into 50,0 to 250,200.
            target.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
            canvas.drawBitmap(bitmap, null, target, null);
        }
    }
}
