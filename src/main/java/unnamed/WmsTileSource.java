/*
 * Builds WMS tile request URLs, either through the inherited builder or, when per-zoom layer names
 * are set, by appending that zoom's layer, the tile's bounding box and a 256 by 256 size to the
 * base URL. A non-empty name map with no entry for a zoom gives no URL at that zoom.
 */
package unnamed;

import java.util.HashMap;

public final class WmsTileSource extends WmsMapUrlBuilder {
    /**
     * Returned as the URL suffix; null unless assigned from outside.
     */
    public String title;

    public final String serviceName2;

    /**
     * Lookups use a boxed int zoom, so keys must be Integer to match.
     */
    public HashMap layerNames;

    public static final WmsParam[] PARAM_KEYS = new WmsParam[]{
        WmsParam.Service, WmsParam.Request, WmsParam.Version, WmsParam.SRS, WmsParam.Styles, WmsParam.Exceptions, WmsParam.Format, WmsParam.Transparent
    };

    public WmsTileSource(WmsSourceSettings wmsSourceSettings) {
        super(wmsSourceSettings);
        this.serviceName2 = "wms";
        this.layerNames = new HashMap<>();
    }

    @Override
    public final String getServiceName() {
        return this.serviceName2;
    }

    @Override
    public final String getSuffix() {
        return this.title;
    }

    @Override
    public final String getTileUrl(int zoomlevel, long worldTileX, long worldTileY) {
        // An empty map keeps the inherited URL building for every zoom.
        if(!this.layerNames.isEmpty()) {
            // layer name is looked up by zoom level
            String layername = (String)this.layerNames.get(zoomlevel);
            if(layername != null) {
                // calculate fills the shared bounds field for this tile and appendBbox reads it,
                // so these calls must stay in this order.
                this.tileCalculator.calculate(worldTileX, worldTileY, zoomlevel, this.projection, this.bounds);
                StringBuilder sb = new StringBuilder(this.baseUrl);
                sb.append("&LAYERS=");
                sb.append(layername);
                this.appendBbox(sb, this.bounds);
                // For example, zoom 5 mapped to roads gives the base URL plus &LAYERS=roads, the
                // bbox parameters and this fixed size.
                sb.append("&WIDTH=256&HEIGHT=256");
                return sb.toString();
            }
            int logLevel = Defaults2.logLevel;
            // A zoom missing from a non-empty map yields null rather than falling back to
            // buildUrl.
            return null;
        }
        return this.buildUrl(worldTileX, worldTileY, zoomlevel, 256, 256);
    }
}
