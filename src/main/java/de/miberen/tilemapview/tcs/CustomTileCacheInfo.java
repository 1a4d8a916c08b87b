package de.miberen.tilemapview.tcs;

import com.miberen.mapapp.TileSourceFactory;
import com.miberen.mapapp.TiledMapLayer;

/** A tiled online layer the user defined (its own tile address, zoom range and cache). */
public class CustomTileCacheInfo extends TiledMapLayer {
    /** The stored address is a template with {z}, {x} and {y}, or a prefix for "z/x/y". */
    @Override
    public String buildUrl(long x, long y, int zoom) {
        // A null baseUrl gives a null URL; otherwise the "osm" source from TileSourceFactory
        // builds it.
        return baseUrl == null ? null : TileSourceFactory.INSTANCE.create("osm", baseUrl).getTileUrl(x, y, zoom);
    }
}
