/*
 * Bing aerial preset that keeps the base quadkey URL unchanged and stores JPEG tiles.
 */
package de.miberen.tilemapview.tcs;

public class VirtualEarthSatTileCacheInfo extends VirtualEarthTileCacheInfo {

    public VirtualEarthSatTileCacheInfo(){
        super("http://ecn.t3.tiles.virtualearth.net/tiles/a", "Bing Sat", "ve_sat", ".jpg", 20, 256);
    }
}
