package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.preference.PreferenceManager;

import com.miberen.mapapp.manager.LayerManager;
import com.miberen.mapapp.TiledMapLayer;

import java.io.File;
import java.io.IOException;

/**
 * Draws a screen's minimap: the cached tile of the map's last layer around a point, at zoom 12
 * (clamped to the layer), with the point marked. Without a cached tile there is no minimap.
 */
public final class MinimapRenderer {
    private static final int ZOOM = 12;
    private final Context activity;

    public MinimapRenderer(Context activity) {
        this.activity = activity;
    }

    /** Throws IOException when the layer or its tile is not at hand. */
    public Bitmap render(double lat, double lon) throws IOException {
        // A missing preference gives -1, which is clamped to layer id 0.
        long layerId = Math.max(0L, PreferenceManager.getDefaultSharedPreferences(activity).getLong("map.layer.id", -1L));
        TiledMapLayer layer = LayerManager.Companion.getInstance(activity).getTiledMapLayer(activity, layerId);
        if (layer == null) {
            throw new IOException("no map layer");
        }
        // Zoom 12 is clamped to the layer's range. If maxZoom is below minZoom, minZoom wins.
        int zoom = Math.max(layer.minZoom, Math.min(ZOOM, layer.maxZoom));
        double n = Math.pow(2, zoom);
        // Web Mercator tile coordinates: at zoom 12, longitude 0 gives tx = 2048.
        double tx = (lon + 180.0) / 360.0 * n;
        double latRad = Math.toRadians(lat);
        double ty = (1 - Math.log(Math.tan(latRad) + 1 / Math.cos(latRad)) / Math.PI) / 2 * n;
        long x = (long) Math.floor(tx);
        long y = (long) Math.floor(ty);
        File file = new File(AppUtils.getCacheRoot(activity), layer.getTileCachePath(zoom, x, y));
        Bitmap tile = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (tile == null) {
            throw new IOException("no cached tile " + file);
        }
        // Decoded bitmaps are immutable, and a Canvas needs a mutable copy.
        Bitmap map = tile.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        // The fraction within the tile places the marker. A 256 px tile gives a 10 px radius.
        new Canvas(map).drawCircle((float) ((tx - x) * map.getWidth()), (float) ((ty - y) * map.getHeight()), map.getWidth() / 32f + 2, paint);
        return map;
    }
}
