package unnamed;

import android.content.SharedPreferences;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.LayerManager;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The map's setup that onCreate launches on the main dispatcher: the saved layer is loaded, the map
 * view is set up on it with the activity as its callback, centred on the saved position (degrees
 * times 1,000,000) at the saved zoom, clamped to the layer's range. Without a layer the map is left
 * as it is.
 */
public final class MapInitTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Degrees times 1,000,000, as saved; divided back to degrees when the view is set up.
     */
    private final AbstractMapActivity activity;
    private final int zoom;
    private final int latE6;
    private final int lonE6;
    private final long layerId;
    private final File cacheRoot;

    public MapInitTask(AbstractMapActivity activity, int zoom, File cacheRoot, int latE6, int lonE6,
            SharedPreferences prefs, DialogMessage welcomeDialog, long layerId, Continuation<?> continuation) {
        this.activity = activity;
        this.zoom = zoom;
        this.latE6 = latE6;
        this.lonE6 = lonE6;
        this.layerId = layerId;
        this.cacheRoot = cacheRoot;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        TiledMapLayer layer = LayerManager.Companion.getInstance(activity).getTiledMapLayer(activity, layerId);
        if (layer != null) {
            // The view is set up with the activity as its callback, which hears mapViewInited.
            ScreenTileMapView2 mapView = activity.getMapView();
            // 52,520,000 gives 52.52 degrees. The saved zoom is kept within the layer's range: 20
            // with a range of 3 to 17 gives 17.
            mapView.initMapView(activity, cacheRoot, layer, activity, latE6 / 1e6, lonE6 / 1e6, Math.max(layer.minZoom, Math.min(zoom, layer.maxZoom)));
            // Set only after initMapView, so the layer goes onto a view that already has its layer
            // and centre.
            activity.setMapLayer(layer, false);
            // Asks for a redraw with the new layer; postInvalidate may be called from any thread.
            mapView.postInvalidate();
        }
        return Unit.INSTANCE;
    }
}
