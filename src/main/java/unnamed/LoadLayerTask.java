/*
 * A suspend lambda whose create copies the captured arguments into a fresh instance bound to the
 * given completion; invoke makes that copy and starts invokeSuspend. invokeSuspend points the
 * preview's track overlay (overlay type 3) at the source. It can also recentre and zoom the map to
 * the source's bounding box, and it schedules a redraw. The done callback runs whether or not the
 * fragment still has a view.
 */
package unnamed;

import android.content.Context;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapPreviewFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Shows a track on a map preview (TileMapPreviewFragment.loadLayer): its segments on the
 * preview's track overlay in place of the ones shown, the map zoomed to the track when the zoom is
 * reset, then the done action runs.
 */
public final class LoadLayerTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TileMapPreviewFragment fragment;
    public final Function0 onLoaded;
    public final boolean resetZoomLevel;
    public final PreviewSource source;
    /** The track's id and segment (-1: all), as the caller names them. */
    public final long trackId;
    public final Context context;
    public final int segment;

    public LoadLayerTask(TileMapPreviewFragment fragment, Function0 onLoaded, boolean resetZoomLevel, PreviewSource source,
            long trackId, Context context, int segment, Continuation completion) {
        // Arity 2 matches the Function2 this lambda implements.
        super(2, completion);
        this.fragment = fragment;
        this.onLoaded = onLoaded;
        this.resetZoomLevel = resetZoomLevel;
        this.source = source;
        this.trackId = trackId;
        this.context = context;
        this.segment = segment;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new LoadLayerTask(fragment, onLoaded, resetZoomLevel, source, trackId, context, segment, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((LoadLayerTask) create(scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows if the resumed result holds a failure, before any view is touched.
        kotlin.ResultKt.throwOnFailure(result);
        // All map work is skipped when the fragment's view is gone, because the overlay and map
        // view are reached through the fragment.
        if (fragment.getView() != null) {
            TrackOverlay overlay = (TrackOverlay) fragment.getOverlayManager().createOverlay(3);
            // Keeps the overlay's current color; the third argument is passed as null.
            overlay.setTrack(source, overlay.color, null);
            ScreenTileMapView2 mapView = fragment.getMapView();
            BoundingBox bounds = source.getBoundingBox();
            // The view stays where it is when the caller keeps the zoom or the source has no
            // bounding box. Otherwise the map is centred on the box and zoomed to fit it.
            if (resetZoomLevel && bounds != null) {
                mapView.setMapCenter(BoundingBox.centerOf(bounds));
                mapView.setZoomLevel(mapView.getZoomForBounds(bounds));
            }
            // postInvalidate asks for a redraw and may be called from any thread.
            mapView.postInvalidate();
        }
        if (onLoaded != null) {
            onLoaded.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
