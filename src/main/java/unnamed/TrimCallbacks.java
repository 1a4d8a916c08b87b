/*
 * Builds, on demand, a tile map view for the given layer that reports to the given callback. The
 * view is initialised with the app's cache root and starts at latitude 0, longitude 0 before it is
 * handed back.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;

import kotlin.jvm.functions.Function1;

/** Makes the trim screen's map view for its layer, reporting to the callback. */
public final class TrimCallbacks implements Function1<Context, View> {
    private final TiledMapLayer layer;
    private final TileMapViewCallback callback;

    public TrimCallbacks(TiledMapLayer layer, TileMapViewCallback callback, byte kind) {
        this.layer = layer;
        this.callback = callback;
    }

    @Override
    public View invoke(Context context) {
        ScreenTileMapView2 mapView = new ScreenTileMapView2(context);
        mapView.initMapView(context, AppUtils.getCacheRoot(context), layer, callback, 0.0, 0.0, 0);
        return mapView;
    }
}
