/*
 * Draws city labels over the map from a list that a background load refills whenever the visible
 * box moves. Each draw compares the view box with the last requested box. If they differ and no
 * load is running, it starts a thread. It then paints the current list while holding the list's
 * lock.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * City names from the bundled cities database within the view (OverlayManager type 102). When the
 * view's bounds change, DispatchRunnable kind 4 reloads the cities on a background thread (one load
 * at a time), then the map is redrawn.
 */
public final class BoundingBoxOverlay implements Overlay {
    public final SQLiteDatabase database;
    public final ArrayList<CityEntry> cities = new ArrayList<>();
    private final BoundingBox view = new BoundingBox();
    private final BoundingBox loaded = new BoundingBox();
    private final Paint textPaint = PaintFactory.createPaint(true);
    private final FloatPoint screen = new FloatPoint();
    /**
     * This is volatile because the loader thread clears it while draws on the UI thread read it.
     * It limits loading to one load at a time.
     */
    private volatile boolean loading;

    public BoundingBoxOverlay(Context context) {
        database = ((CityDatabaseHelper) CityDatabaseHelper.HOLDER.getInstance(context)).database;
        textPaint.setTextSize(13.0F * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xff202060);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        map.getBoundsInto(view);
        if (!loading && (view.north != loaded.north || view.south != loaded.south || view.west != loaded.west || view.east != loaded.east)) {
            loading = true;
            // The requested box is recorded before the thread starts, so later draws with the same
            // view skip loading. If the view moves during a load, the change is picked up by the
            // redraw the thread requests when it ends.
            loaded.setBounds(view.north, view.east, view.south, view.west);
            com.miberen.mapapp.model.BBox84 box = new com.miberen.mapapp.model.BBox84(view.north, view.east, view.south, view.west);
            new Thread(() -> {
                new DispatchRunnable(box, this, (byte) 4).run();
                loading = false;
                map.requestRedraw();
            }).start();
        }
        synchronized (cities) {
            for (CityEntry city : cities) {
                map.geoToScreen(city.lat, city.lon, screen, true);
                canvas.drawText(city.label, screen.x, screen.y, textPaint);
            }
        }
    }
}
