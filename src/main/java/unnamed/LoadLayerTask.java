package unnamed;

import android.content.Context;

import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TiledMapLayer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Loads a layer by id into a map preview: the layer is looked up, set on the preview's map view
 * (at the given zoom when the zoom is reset), and the done action runs.
 */
public final class LoadLayerTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TileMapPreviewFragment fragment;
    public final Function0 onLoaded;
    public final boolean resetZoomLevel;
    public final PreviewSource source;
    public final long layerId;
    public final Context context;
    public final int zoom;

    public LoadLayerTask(TileMapPreviewFragment fragment, Function0 onLoaded, boolean resetZoomLevel, PreviewSource source,
            long layerId, Context context, int zoom, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.onLoaded = onLoaded;
        this.resetZoomLevel = resetZoomLevel;
        this.source = source;
        this.layerId = layerId;
        this.context = context;
        this.zoom = zoom;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new LoadLayerTask(fragment, onLoaded, resetZoomLevel, source, layerId, context, zoom, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((LoadLayerTask) create(scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        LayerInfoProvider provider = (LayerInfoProvider) SMMBaseAppSpecifics.getAppDatabase(context);
        TiledMapLayer layer = com.miberen.mapapp.manager.LayerManager.Companion.getInstance(context).getTiledMapLayer(context, layerId, null);
        if (layer != null && fragment.getView() != null) {
            ScreenTileMapView2 mapView = fragment.getMapView();
            mapView.setTiledMapLayer(layer);
            if (resetZoomLevel) {
                mapView.setZoomLevel(zoom);
            }
            fragment.updateZoomControls(mapView.getZoomLevel());
            mapView.postInvalidate();
        }
        if (onLoaded != null) {
            onLoaded.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
