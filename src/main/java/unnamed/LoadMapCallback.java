/*
 * Compose content for the trim screen. It draws the activity's map for the given layer, centre and
 * zoom, then the overlay after it, so the overlay is drawn above the map.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.jpc.TrimTrackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The trim screen's content: the map of the stored layer and position, the overlay above it. */
public final class LoadMapCallback implements Function2<Composer, Integer, Unit> {
    private final TrimTrackActivity activity;
    private final TiledMapLayer layer;
    private final double lat;
    private final double lon;
    private final int zoom;

    public LoadMapCallback(TrimTrackActivity activity, TiledMapLayer layer, double lat, double lon, int zoom, byte kind) {
        this.activity = activity;
        this.layer = layer;
        this.lat = lat;
        this.lon = lon;
        this.zoom = zoom;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // When bits 0 and 1 of changed equal 2, no input changed. If the composer also allows
        // skipping, the whole group is skipped and nothing is drawn again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        activity.renderMap(layer, activity, lat, lon, zoom, composer, 0);
        activity.renderOverlay(0, composer);
        return Unit.INSTANCE;
    }
}
