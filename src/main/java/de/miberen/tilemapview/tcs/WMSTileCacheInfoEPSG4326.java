/*
 * Describes WMS tile sources in EPSG:4326 whose tile URLs are a fixed GetMap query plus a BBOX
 * computed per tile by BBoxUtil.tileToBBox. Sources come either from the nested presets, which
 * pass a complete query string to the protected constructors, or from the public no-argument
 * constructor followed by configure, which fills every field later. The pending flag tracks that
 * order: it is true between construction and configure, and false for presets. Each URL is written
 * to the debug log before it is returned.
 */
package de.miberen.tilemapview.tcs;

import de.miberen.tilemapview.DebugLog;
import de.miberen.tilemapview.TileCacheInfo;
import de.miberen.tilemapview.model.BBoxE6;
import de.miberen.tilemapview.util.BBoxUtil;

/**
 * Extended INfo class for the WMS provider.
 *
 */

public class WMSTileCacheInfoEPSG4326 extends TileCacheInfo {

    /**
     * Set only by configure; the presets pass null to their constructors and this field is not
     * assigned there, so getBBox returns null for them.
     */
    protected BBoxE6 bbox;

    /**
     * Use this constructor when you want to confiure the WMS provider manually afterwards.
     */
    public WMSTileCacheInfoEPSG4326() {
        super();
        // Marks the source as not yet usable until configure supplies the URL, names and zoom
        // range.
        this.pending = true;
    }

    protected WMSTileCacheInfoEPSG4326(String baseUrl, BBoxE6 bbox, String name, String fsDirName, String extension, int minZoom, int maxZoom){
        // Defaults inverted to true and overlay to false for presets that don't pass them.
        this(baseUrl, bbox, name, fsDirName, extension, minZoom, maxZoom, true, false);
    }

    protected WMSTileCacheInfoEPSG4326(String baseUrl, BBoxE6 bbox, String name, String fsDirName, String extension, int minZoom, int maxZoom, boolean inverted, boolean overlay){
        super(baseUrl, name, fsDirName, extension, minZoom, maxZoom, inverted, overlay);
        this.pending = false;
    }

    @Override
    public String buildTileUrl(int x, int y, int zoom) {

        // baseUrl must already hold a query string, so the bounding box is appended with '&'
        // rather than '?'.
        StringBuilder sb = new StringBuilder(baseUrl);
        sb.append("&BBOX=");
        sb.append(BBoxUtil.tileToBBox(x, y, zoom));
        DebugLog.debug(sb.toString());
        return sb.toString();
    }

    /**
     * Completes a source made with the no-argument constructor; it overwrites every descriptive
     * field and clears pending.
     */
    public void configure(String baseUrl, BBoxE6 bbox, String name, String fsDirName, String extension, int minZoom, int maxZoom, boolean inverted){

        this.baseUrl = baseUrl;
        this.bbox = bbox;
        this.name = name;
        // Adds the trailing slash here, so fsDirName is passed without one: "wms_x" becomes
        // "wms_x/".
        this.directory = fsDirName + "/";
        this.extension = extension;
        this.minZoom = minZoom;
        // Fixed at 256, matching the 256-pixel HEIGHT and WIDTH that the preset queries request.
        this.tileSize = 256;
        this.maxZoom = maxZoom;
        this.inverted = inverted;
        // Configured sources are always overlays, whatever the constructor defaults would be.
        this.overlay = true;
        this.pending = false;
    }

    public BBoxE6 getBBox() {
        return bbox;
    }


    /**
     * Nordrhein-Westfalen WMS RGB Aerial map EPSG4326
     *
     */
    public static class NRWAerial extends WMSTileCacheInfoEPSG4326 {
        public NRWAerial(){
            // The query has no BBOX because buildTileUrl adds it per tile; the two trailing
            // numbers go to super's minZoom and maxZoom parameters.
            super("http://www.wms.nrw.de/geobasis/DOP?SERVICE=WMS" +
                    "&REQUEST=GetMap" +
                    "&LAYERS=0" +
                    "&FORMAT=image/jpeg" +
                    "&SRS=EPSG:4326" +
                    "&STYLES=" +
                    "&VERSION=1.1.1" +
                    "&HEIGHT=256" +
                    "&WIDTH=256" , null, "WMS NRW DOP", "wms_nrw_dop", ".atlj", 23, 256);
        }
    }


    /**
     * Nordrhein-Westfalen WMS Aerial map EPSG4326
     *
     */
    public static class NRWOrtho extends WMSTileCacheInfoEPSG4326 {
        public NRWOrtho(){
            // Requests PNG, with the slash percent-encoded, and caches under a .atlp extension
            // rather than .atlj.
            super(" http://www.wms.nrw.de/geobasis/wms_nw_dop40?" +
                    "SERVICE=WMS" +
                    "&REQUEST=GetMap" +
                    "&LAYERS=nw_dop40" +
                    "&FORMAT=image%2Fpng" +
                    "&SRS=EPSG:4326" +
                    "&STYLES=" +
                    "&VERSION=1.1.1" +
                    "&HEIGHT=256" +
                    "&WIDTH=256", null, "WMS NRW Ortho", "WmsNrwOtrh", ".atlp", 23, 256);
        }
    }

    /**
     * Nordrhein-Westfalen WMS DTK10 map EPSG4326
     *
     */
    public static class NRWDTK10 extends WMSTileCacheInfoEPSG4326 {
        public NRWDTK10(){
            // NRWDTK10, NRWAlkRaster, NRWFreizeit and NRWGemarkungen share this query body,
            // including LAYERS=DTK10, and differ only in service path, display name and cache
            // directory.
            super("http://www.wms.nrw.de/geobasis/wms_nw_dtk10?" +
                    "REQUEST=getMap&SERVICE=WMS" +
                    "&FORMAT=image/jpeg" +
                    "&LAYERS=DTK10" +
                    "&STYLES=&" +
                    "&SRS=EPSG:4326" +
                    "&STYLES=" +
                    "&VERSION=1.1.1" +
                    "&HEIGHT=256" +
                    "&WIDTH=256",
                    null, "WMS NRW DTK10", "wms_nrw_dtk10", ".atlj", 23, 256);
        }
    }


    /**
     * Nordrhein-Westfalen WMS Alk Raster map EPSG4326
     *
     */
    public static class NRWAlkRaster extends WMSTileCacheInfoEPSG4326 {
        public NRWAlkRaster(){
            // Query body matches NRWDTK10; only the service path and cache names change.
            super("http://www.wms.nrw.de/geobasis/wms_nw_alk_raster?" +
                    "REQUEST=getMap&SERVICE=WMS" +
                    "&FORMAT=image/jpeg" +
                    "&LAYERS=DTK10" +
                    "&STYLES=&" +
                    "&SRS=EPSG:4326" +
                    "&STYLES=" +
                    "&VERSION=1.1.1" +
                    "&HEIGHT=256" +
                    "&WIDTH=256",
                    null, "WMS NRW Alk Raster", "wms_nrw_alk", ".atlj", 23, 256);
        }
    }

    /**
     * Nordrhein-Westfalen WMS Freizeit map EPSG4326
     *
     */
    public static class NRWFreizeit extends WMSTileCacheInfoEPSG4326 {
        public NRWFreizeit(){
            // Query body matches NRWDTK10; only the service path and cache names change.
            super("http://www.wms.nrw.de/geobasis/wms_nw_fzk?" +
                            "REQUEST=getMap&SERVICE=WMS" +
                            "&FORMAT=image/jpeg" +
                            "&LAYERS=DTK10" +
                            "&STYLES=&" +
                            "&SRS=EPSG:4326" +
                            "&STYLES=" +
                            "&VERSION=1.1.1" +
                            "&HEIGHT=256" +
                            "&WIDTH=256",
                    null, "WMS NRW Freizeit", "wms_nrw_frzt", ".atlj", 23, 256);
        }
    }

    /**
     * Nordrhein-Westfalen WMS Gemarkungen map EPSG4326
     *
     */
    public static class NRWGemarkungen extends WMSTileCacheInfoEPSG4326 {
        public NRWGemarkungen(){
            // Query body matches NRWDTK10; only the service path and cache names change.
            super("http://www.wms.nrw.de/geobasis/wms_nw_gemarkungen_fluren?" +
                            "REQUEST=getMap&SERVICE=WMS" +
                            "&FORMAT=image/jpeg" +
                            "&LAYERS=DTK10" +
                            "&STYLES=&" +
                            "&SRS=EPSG:4326" +
                            "&STYLES=" +
                            "&VERSION=1.1.1" +
                            "&HEIGHT=256" +
                            "&WIDTH=256",
                    null, "WMS NRW Gemarkungen", "wms_nrw_gmrkgn", ".atlj", 23, 256);
        }
    }

    /**
     * Nordrhein-Westfalen WMS DGK5 map EPSG4326
     *
     */
    public static class NRWDGK5 extends WMSTileCacheInfoEPSG4326 {
        public NRWDGK5(){
            // Requests the nw_dgk5_grundriss layer as PNG and caches with a plain .png extension.
            super("http://www.wms.nrw.de/geobasis/wms_nw_dgk5?" +
                            "REQUEST=GetMap" +
                            "&VERSION=1.1.0" +
                            "&LAYERS=nw_dgk5_grundriss" +
                            "&STYLES=" +
                            "&FORMAT=image/png" +
                            "&SRS=EPSG:4326" +
                            "&STYLES=" +
                            "&VERSION=1.1.1" +
                            "&HEIGHT=256" +
                            "&WIDTH=256",
                    null, "WMS NRW DGK5", "wms_nrw_dgk5", ".png", 20, 256);
            // Assigned after super, so it replaces the 20 passed as minZoom and leaves this preset
            // at 16.
            this.minZoom = 16;
        }
    }

    /**
     * Nordrhein-Westfalen WMS DGK5 Overlay INVERTED map EPSG4326
     *
     */
    public static class NRWDGK5Overlay extends WMSTileCacheInfoEPSG4326 {
        public NRWDGK5Overlay(){
            // Uses the nine-argument constructor to set inverted and overlay to true, so the tiles
            // are drawn over another map as PNG with a .atlp extension.
            super("http://www.wms.nrw.de/geobasis/wms_nw_dgk5?" +
                            "REQUEST=GetMap" +
                            "&LAYERS=Grundriss%2CHoehen" +
                            "&STYLES=" +
                            "&FORMAT=image/png" +
                            "&SRS=EPSG:4326" +
                            "&STYLES=" +
                            "&VERSION=1.1.1" +
                            "&HEIGHT=256" +
                            "&WIDTH=256",
                    null, "WMS NRW DGK5", "wms_nrw_dgk5", ".atlp", 20, 256, true, true);
            // As in NRWDGK5, overrides the passed minZoom with 16 after construction.
            this.minZoom = 16;
        }
    }

    /**
     * Nordrhein-Westfalen WMS DGM-1 Schummerung Overlay INVERTED map EPSG4326
     *
     */
    public static class NRWDGM1Overlay extends WMSTileCacheInfoEPSG4326 {
        public NRWDGM1Overlay(){
            // Keeps the minZoom value passed to super, unlike the DGK5 presets, and is also an
            // inverted overlay.
            super("http://www.wms.nrw.de/geobasis/wms_nw_dgm-schummerung?" +
                            "REQUEST=GetMap" +
                            "&LAYERS=Grundriss%2CHoehen" +
                            "&STYLES=" +
                            "&FORMAT=image/png" +
                            "&SRS=EPSG:4326" +
                            "&STYLES=" +
                            "&VERSION=1.1.1" +
                            "&HEIGHT=256" +
                            "&WIDTH=256",
                    null, "WMS NRW Schummerung", "wms_nrw_dgm1", ".atlp", 20, 256, true, true);
        }
    }

}
