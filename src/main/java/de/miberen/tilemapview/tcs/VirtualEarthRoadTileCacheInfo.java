/*
 * Builds Bing road tile URLs from the shared quadkey URL, then appends the market parameter taken
 * from the default locale.
 */
package de.miberen.tilemapview.tcs;

/**
 * Microsoft Virtual Earth road.
 */
public class VirtualEarthRoadTileCacheInfo extends VirtualEarthTileCacheInfo {

    public VirtualEarthRoadTileCacheInfo(){
        super("http://ecn.t3.tiles.virtualearth.net/tiles/r", "Bing Road", "ve_road", ".png", 20, 256);
    }

    @Override
    public String buildTileUrl(int x, int y, int z) {
        StringBuilder sb = new StringBuilder(super.buildTileUrl(x, y, z));
        // The base URL already ends with a query string, so the '&'-prefixed market parameter
        // joins it.
        sb.append(marketParam);
        return sb.toString();
    }
}
