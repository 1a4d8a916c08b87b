package com.miberen.mapapp.wizard;

import android.content.Context;

import com.miberen.mapapp.CustomWMSTiledMapLayer;

import java.io.File;

import unnamed.ProviderMode;
import unnamed.RetryPolicy;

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
        this.defaultTileName = "tile_oob_miberen_sl_white.png";
        // No retries, so a failed preview tile fails at once.
        this.expiryMode = RetryPolicy.NoRetry;
        this.providerMode = ProviderMode.TileRetrieve;
    }

    public final boolean isTileOutdated(Context ctx, File file) {
        return file.lastModified() < creationTime;
    }
}
