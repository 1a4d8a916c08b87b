/*
 * Map layer of PNG label tiles fetched from the Rosreestr ArcGIS annotation tile service, flagged
 * through setOverlay so it is treated as an overlay layer.
 */
package com.miberen.mapapp;

public final class RosReeLabelsOverlay extends WebTileLayer {
    public RosReeLabelsOverlay() {
        super(TiledMapLayer.TileSourceType.OVERLAY, "rusRosReeLabels", ".png", 14, "rus_rosree_lbls");
        setOverlay(true);
    }

    @Override
    protected TileSources.UrlTileSource createTileSource() {
        return new TileSources.UrlTileSource("https://pkk.rosreestr.ru/arcgis/rest/services/BaseMaps/Anno/MapServer/tile/", null, 2, null);
    }
}
