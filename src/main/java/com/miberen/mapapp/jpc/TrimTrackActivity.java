/*
 * Reads the stored map layer id, latitude, longitude and zoom from default SharedPreferences,
 * resolves the layer through LayerManager, and passes all of it with this activity to the Compose
 * content. renderMap hosts the map view in a full-screen AndroidView whose factory is bound to the
 * layer and a TileMapViewCallback. renderOverlay adds a second AndroidView built from a factory
 * remembered once. The TileMapViewCallback methods this class implements all do nothing.
 */
package com.miberen.mapapp.jpc;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.preference.PreferenceManager;

import com.miberen.mapapp.manager.LayerManager;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;

import unnamed.EdgeToEdgeUtils;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import unnamed.ComposeBaseActivity;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import unnamed.LoadMapCallback;
import unnamed.MapOverlayHost;
import unnamed.MapProjectionInfo;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.TrimAction;
import unnamed.TrimCallbacks;
import unnamed.TrimInit;
import unnamed.TrimUpdate;

/**
 * An activity to trim a track.
 */
public final class TrimTrackActivity extends ComposeBaseActivity implements TileMapViewCallback {

    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Here super.onCreate runs before the edge-to-edge setup.
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtils.setupEdgeToEdge(this);

        LayerManager layerManager = LayerManager.Companion.getInstance(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // -1 is the fallback when no map layer id has been stored: as on the map, it opens layer 0.
        long mapId = Math.max(0L, prefs.getLong("map.layer.id", -1L));
        // Resolves the layer for the clamped id, passing null as the last argument; for example, a
        // stored 3 gives layer 3 and a missing id gives layer 0.
        TiledMapLayer layer = layerManager.getTiledMapLayer(this, mapId, null);

        // stored coordinates are micro degrees
        LoadMapCallback loadMapCallback = new LoadMapCallback(this, layer, prefs.getInt("map.lat", 0) / 1e6, prefs.getInt("map.lon", 0) / 1e6, prefs.getInt("map.zoom", 12), (byte) 1);
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(-992774326, true, loadMapCallback));
    }

    /**
     * Only layer and callback feed the change flags; lat, lon and zoom travel to the restart
     * scope.
     */
    public final void renderMap(final TiledMapLayer layer, final TileMapViewCallback callback, final double lat, final double lon, final int zoom, Composer composer, final int changed) {
        composer.startRestartGroup(1267648348);
        int dirty = changed | (composer.changedInstance(layer) ? 4 : 2) | (composer.changedInstance(callback) ? 32 : 16);

        // 0x13 keeps bit 0 and the "same" bits of slots 0 and 1, and 18 is the only value that
        // skips; a new layer gives dirty 4|16 = 20, and 20 & 0x13 = 16, so the body runs.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            Modifier modifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
            boolean invalid = composer.changedInstance(layer) | composer.changedInstance(callback);
            Object factory = composer.rememberedValue();
            // The TrimCallbacks factory is rebuilt when layer or callback is a different instance,
            // so AndroidView receives a factory bound to the current pair.
            if (invalid || factory == Composer.Companion.getEmpty()) {
                factory = new TrimCallbacks(layer, callback, (byte) 4);
                composer.updateRememberedValue(factory);
            }

            AndroidView_androidKt.AndroidView((Function1) factory, modifier, null, composer, 48, 4);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // TrimUpdate receives every render argument, so the scope can be recomposed with the
            // same values.
            scope.updateScope(new TrimUpdate(this, layer, callback, lat, lon, zoom, changed, (byte) 1));
        }

    }

    /**
     * The TrimAction factory is created once and kept for the life of this group; unlike
     * renderMap, no size modifier is passed.
     */
    public final void renderOverlay(int changed, Composer composer) {
        composer.startRestartGroup(1900613486);
        int skipFlag = changed & 1;

        // With no tracked arguments, bit 0 of changed serves as both the change signal and the
        // force flag.
        if (composer.shouldExecute(skipFlag != 0, skipFlag)) {
            Object factory = composer.rememberedValue();
            if (factory == Composer.Companion.getEmpty()) {
                factory = new TrimAction((byte) 1);
                composer.updateRememberedValue(factory);
            }

            AndroidView_androidKt.AndroidView((Function1) factory, null, null, composer, 6, 6);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TrimInit(this, changed, (byte) 12));
        }

    }

    /**
     * Every TileMapViewCallback hook below is empty or returns false, so the activity itself acts
     * on none of the map's callbacks.
     */
    @Override
    public final void mapViewInited(MapOverlayHost mapOverlayHost) {
    }

    @Override
    public final void baseScaleChanged(float scale) {
    }

    @Override
    public final boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent ev) {
        return false;
    }

    @Override
    public final void postOnTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public final boolean preOnTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final void overZoomFactorChanged(float overZoomFactor) {
    }

    @Override
    public final void zoomLevelChanged(int newZoomLevel) {
    }

    @Override
    public final void headingChanged(float newHeading) {
    }

    @Override
    public final void mapProjectionChanged(MapProjectionInfo mpi) {
    }
}
