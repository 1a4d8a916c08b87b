/*
 * Restart lambda for the trim screen's map composable. It holds the layer, callback, coordinates,
 * zoom and change flags of the first composition. When Compose recomposes that scope, it renders
 * the map again with those same values.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.jpc.TrimTrackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Runs the trim screen's map again when its restart scope is recomposed. */
public final class TrimUpdate implements Function2<Composer, Integer, Unit> {
    private final TrimTrackActivity activity;
    private final TiledMapLayer layer;
    private final TileMapViewCallback callback;
    private final double lat;
    private final double lon;
    private final int zoom;
    private final int changed;

    public TrimUpdate(TrimTrackActivity activity, TiledMapLayer layer, TileMapViewCallback callback, double lat, double lon, int zoom, int changed, byte kind) {
        this.activity = activity;
        this.layer = layer;
        this.callback = callback;
        this.lat = lat;
        this.lon = lon;
        this.zoom = zoom;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        // The captured values are passed unchanged, so a recomposition shows the same layer,
        // coordinates and zoom. Only the lowest flag bit is added, and the flags argument is
        // ignored.
        activity.renderMap(layer, callback, lat, lon, zoom, composer, changed | 1);
        return Unit.INSTANCE;
    }
}
