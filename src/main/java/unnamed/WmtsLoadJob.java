package unnamed;

import com.miberen.mapapp.layers.CustomWMTSTiledMapLayer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Prepares a WMTS layer (CustomWMTSTiledMapLayer.onPrepare, kind 7): the layer builds its tile
 * URLs with the URL builder made from the config's capabilities, and the listener hears whether
 * the layer can load tiles.
 */
public final class WmtsLoadJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final WmtsConfig config;
    private final CustomWMTSTiledMapLayer layer;
    private final OverlayListener listener;
    private final byte kind;

    public WmtsLoadJob(WmtsConfig config, CustomWMTSTiledMapLayer layer, OverlayListener listener, Continuation<?> completion, byte kind) {
        this.config = config;
        this.layer = layer;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        WmtsUrlBuilder builder = config.tileSource;
        // Installed even when null, so a layer without a builder has no source of tile URLs.
        layer.urlBuilder = builder;
        layer.networkRetry = false;
        // A null error means the layer can load tiles. The job never suspends and finishes on this
        // call.
        listener.onPrepared(layer, builder != null ? null : LoadError.ERR_UNKNOWN, null);
        return Unit.INSTANCE;
    }
}
