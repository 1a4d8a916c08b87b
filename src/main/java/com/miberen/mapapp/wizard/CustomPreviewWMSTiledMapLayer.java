package com.miberen.mapapp.wizard;

import android.content.Context;

import com.miberen.mapapp.CustomWMSTiledMapLayer;

import java.io.File;

import unnamed.RetryPolicy;
import unnamed.TileRequestType;

/**
 * Specialization of {@link CustomWMSTiledMapLayer} that treats tile
 * files written before the layer was created as outdated.
 */
public final class CustomPreviewWMSTiledMapLayer extends CustomWMSTiledMapLayer {
    /**
     * Any tile file modified before this instant counts as outdated, so the preview never shows
     * tiles cached by an earlier layer.
     */
    public long creationTime = System.currentTimeMillis();

    public CustomPreviewWMSTiledMapLayer() {
        this.outOfBoundsTileName = "tile_oob_miberen_sl_white.png";
        // No retries, so a failed preview tile fails at once.
        this.retryPolicy = RetryPolicy.NoRetry;
        this.requestType = TileRequestType.TileRetrieve;
    }

    @Override
    public final boolean isTileOutdated(Context ctx, File file) {
        return file.lastModified() < creationTime;
    }
}
