package unnamed;

import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Shows the tracks with the given ids on the map's track overlay and, when asked, zooms the map
 * to them.
 */
public final class SelectionTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final OverlayManager overlayManager;
    private final AbstractMapActivity activity;
    private final boolean centerMap;
    private final long[] ids;

    public SelectionTask(Continuation<?> continuation, OverlayManager overlayManager, AbstractMapActivity activity,
            boolean centerMap, long[] ids) {
        this.overlayManager = overlayManager;
        this.activity = activity;
        this.centerMap = centerMap;
        this.ids = ids;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // createOverlay(3) must give a TrackOverlay, or the cast throws.
        TrackOverlay overlay = (TrackOverlay) overlayManager.createOverlay(3);
        // Tracks are set before zooming, because the zoom reads the overlay's segments.
        overlay.updateTracks(ids);
        if (centerMap) {
            zoomToTracks(activity, overlay);
        }
        // Redraws either way, so the new tracks show even without a zoom.
        activity.getMapView().postInvalidate();
        return Unit.INSTANCE;
    }

    /** Zooms the map to the segments the overlay shows, when it shows any point. */
    static void zoomToTracks(AbstractMapActivity activity, TrackOverlay overlay) {
        ArrayList<GeoPoint> points = new ArrayList<>();
        // Points are copied under the list's lock; the bounds are computed after the lock is
        // released.
        synchronized (overlay.segments) {
            for (TrackItem segment : overlay.segments) {
                points.addAll(segment.points);
            }
        }
        // With no points there are no bounds to take, so the map stays where it is.
        if (!points.isEmpty()) {
            activity.zoomToBounds(BBox84.fromPoints(points), -1);
        }
    }
}
