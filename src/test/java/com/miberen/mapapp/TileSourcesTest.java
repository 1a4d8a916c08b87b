/*
 * Robolectric tests of how tile sources build tile URLs and cache paths. They cover XYZ and
 * quadkey sources, WMS sources that turn a tile into a bounding box in their projection, and
 * built-in layers that take their server address from preferences. The last test covers
 * lon/lat-to-tile math and a source covering only part of the world. The callback appends each
 * load result to events, and the third test compares that whole sequence, so the order of the
 * loadTiles calls matters there. No tile is fetched; only strings are compared.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.PreferenceManager;

import de.miberen.tilemapview.GroundResolution;
import de.miberen.tilemapview.model.BBoxE6;
import de.miberen.tilemapview.tcs.NowCoastTiledOverlayTileCacheInfo$RasRidge;
import de.miberen.tilemapview.tcs.OSMMapnikTileCacheInfo;
import de.miberen.tilemapview.tcs.PartialDefinedTileCacheInfo;
import de.miberen.tilemapview.tcs.USNationalMapTileCacheInfo$USNationalMapTopoTileCacheInfo;
import de.miberen.tilemapview.tcs.VirtualEarthSatTileCacheInfo;
import de.miberen.tilemapview.tcs.WMSTileCacheInfoEPSG4326;
import de.miberen.tilemapview.tcs.WMSTiledOverlayTileCacheInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TileSourcesTest {
    /**
     * Loopback address used only as a prefix in preferences and expected URLs.
     */
    private static final String SERVER = "http://127.0.0.1:8080/";

    /**
     * JUnit makes a new test instance per test, so the list starts empty in each test.
     */
    private final List<Object> events = new ArrayList<>();
    private final TiledMapLayer.TileLoadCallback callback = new TiledMapLayer.TileLoadCallback() {
        @Override
        public void onTileError(TiledMapLayer src, LoadErrorType errType, String errDetailMsg) {
            events.add(errType);
        }

        @Override
        public void onTileLoaded(TiledMapLayer src, String localFSPath) {
            events.add("loaded");
        }
    };

    /**
     * Parses the comma-separated numbers after "&BBOX=", taking all text to the end, so BBOX must
     * be the URL's last parameter; "...&BBOX=-180,0,0,85.05" gives {-180, 0, 0, 85.05}.
     */
    private static double[] bbox(String url) {
        String[] parts = url.substring(url.indexOf("&BBOX=") + 6).split(",");
        return Arrays.stream(parts).mapToDouble(Double::parseDouble).toArray();
    }

    @Test
    public void xyzAndQuadkeySourcesGiveUrlAndCachePath() {
        TiledMapLayer osm = new OSMMapnikTileCacheInfo();
        // OSM paths read zoom/x/y, both in the URL and in the cache path.
        assertEquals("http://tile.openstreetmap.org/12/2200/1343.png", osm.getTileUrl(12, 2200, 1343));
        assertEquals(new File("tilecache/OsmMapnik/12/2200/1343.png"), new File(osm.getTileCachePath(12, 2200, 1343)));
        TiledMapLayer usgs = new USNationalMapTileCacheInfo$USNationalMapTopoTileCacheInfo();
        // This server orders the path zoom/row/column, so (3, 5, 2) ends in 3/2/5.
        assertTrue(usgs.getTileUrl(3, 5, 2).endsWith("/MapServer/tile/3/2/5"));
        // the quadkey of column 3, row 5 at zoom 3 is "213"
        TiledMapLayer bing = new VirtualEarthSatTileCacheInfo();
        // Traced bit by bit from the top, with x = 3 = 011 and y = 5 = 101, each digit is x bit +
        // 2 × y bit: 0+2 = 2, 1+0 = 1, 1+2 = 3, giving "213".
        assertEquals("http://ecn.t3.tiles.virtualearth.net/tiles/a213.jpg?g=1062", bing.getTileUrl(3, 3, 5));
        assertEquals(new File("tilecache/ve_sat/3/3/5.jpg"), new File(bing.getTileCachePath(3, 3, 5)));
    }

    @Test
    public void wmsSourcesAskForTheTileBoxInTheirProjection() {
        // EPSG:4326 in degrees: west, south, east, north of the north-west tile at zoom 1
        TiledMapLayer nrw = new WMSTileCacheInfoEPSG4326.NRWAerial();
        // At zoom 1 the north-west tile spans longitude -180 to 0 and latitude 0 to the Web
        // Mercator limit of about 85.0511.
        assertArrayEquals(new double[]{-180, 0, 0, 85.0511287798066}, bbox(nrw.getTileUrl(1, 0, 0)), 1e-9);
        // the Mercator overlay in metres: the north-east tile at zoom 1
        String nexrad = ((TiledMapLayer) new WMSTiledOverlayTileCacheInfo.NexradMesonet()).getTileUrl(1, 1, 0);
        assertTrue(nexrad, nexrad.startsWith("http://mesonet.agron.iastate.edu/cgi-bin/wms/nexrad/n0r.cgi?SERVICE=WMS&REQUEST=GetMap"));
        assertTrue(nexrad, nexrad.contains("&LAYERS=nexrad-n0r-m05m&STYLES=&SRS=EPSG:900913&") && nexrad.contains("&WIDTH=256&HEIGHT=256&"));
        // 20037508.34 m is half the Web Mercator world width, so tile (1, 0) at zoom 1 covers the
        // positive quarter.
        assertArrayEquals(new double[]{0, 0, 20037508.34, 20037508.34}, bbox(nexrad), 0.01);
        String radar = ((TiledMapLayer) new NowCoastTiledOverlayTileCacheInfo$RasRidge()).getTileUrl(2, 1, 1);
        assertTrue(radar, radar.contains("LAYERS=RAS_RIDGE_NEXRAD&STYLES=&SRS=EPSG:4326&") && radar.contains("&EXCEPTIONS=inimage&"));
        // At zoom 2 tile (1, 1) spans longitude -90 to 0 and latitude 0 to about 66.51.
        assertArrayEquals(new double[]{-90, 0, 0, 66.51326044311186}, bbox(radar), 1e-9);
    }

    @Test
    public void builtInLayersUseTheLoadedServerAddressOrTheirFallback() {
        Context ctx = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("tile_server_url.ggc250", SERVER + "ggc/")
                .putString("tile_server_url.es_top", SERVER + "arcgis/tile/")
                .putString("tile_server_url.otm", SERVER + "{z}/{x}/{y}")
                .putString("tile_server_url.brd", SERVER + "r")
                .putString("tile_server_key.brd", ".png?g=1")
                .commit();
        TiledMapLayer ggc = new GCC250MapLayer();
        // Before loadTiles has read its server address, the layer gives an empty URL.
        assertEquals("", ggc.getTileUrl(9, 300, 160));
        // loadTiles returns true when a configured address was found in the preferences.
        assertTrue(((TileCacheProvider) ggc).loadTiles(ctx, callback));
        assertEquals(SERVER + "ggc/9/300/160", ggc.getTileUrl(9, 300, 160));
        assertEquals("tilecache/ggc250/9/300/160.jpg", ggc.getTileCachePath(9, 300, 160));
        assertEquals("e3cff61d-ada4-425b-abbc-30f812216896", ggc.getName());

        AtlTileCacheInfo esri = new AtlESRITileCacheInfo.ESTopoTC();
        esri.loadTiles(ctx, callback);
        // This layer orders the path zoom/row/column, so (4, 3, 5) becomes 4/5/3.
        assertEquals(SERVER + "arcgis/tile/4/5/3", esri.getTileUrl(4, 3, 5));
        AtlTileCacheInfo topo = new AtlTileCacheInfo.OpenTopoMapsTileCacheInfo();
        topo.loadTiles(ctx, callback);
        // The {z}/{x}/{y} placeholders are filled in and ".png" is appended.
        assertEquals(SERVER + "4/3/5.png", topo.getTileUrl(4, 3, 5));
        AtlTileCacheInfo bing = new AtlBingTileCacheInfo.BRoadTC();
        bing.loadTiles(ctx, callback);
        // The road layer joins the configured prefix, the quadkey "213" and the stored key
        // ".png?g=1".
        assertTrue(bing.getTileUrl(3, 3, 5).startsWith(SERVER + "r213.png?g=1"));

        // not configured: the sea marks use their built-in address, the hill shading has none
        AtlTileCacheInfo sea = new AtlTileCacheInfo.AtlOpenSeaMapTiledOverlayCacheInfo();
        // With no configured address loadTiles returns false, and setup() then applies the
        // fallback if the layer has one.
        assertFalse(sea.loadTiles(ctx, callback));
        sea.setup();
        assertEquals("https://tiles.openseamap.org/seamark/4/3/5.png", sea.getTileUrl(4, 3, 5));
        AtlTileCacheInfo hills = new AtlTileCacheInfo.AtlHillshadingOverlay();
        assertFalse(hills.loadTiles(ctx, callback));
        hills.setup();
        assertEquals("", hills.getTileUrl(4, 3, 5));
        // The four configured layers report loaded; the sea marks then report a fallback and the
        // hill shading an unknown error, in call order.
        assertEquals(Arrays.asList("loaded", "loaded", "loaded", "loaded",
                TiledMapLayer.TileLoadCallback.LoadErrorType.ERR_NO_TILESERVER_URL_USING_FALLBACK,
                TiledMapLayer.TileLoadCallback.LoadErrorType.ERR_UNKNOWN), events);

        TiledMapLayer yandex = new AtlTileCacheInfo.YandexMapTiledMapLayer();
        // The Yandex layer puts x, y and z into query parameters rather than the path.
        assertEquals("https://core-renderer-tiles.maps.yandex.net/tiles?l=map&x=619&y=321&z=10&lang=ru_RU", yandex.getTileUrl(10, 619, 321));
    }

    @Test
    public void tileNumbersOfAPointAtAZoom() {
        // Moscow at zoom 10: row 320 in Web Mercator, row 321 in Yandex's World Mercator (EPSG:3395)
        assertEquals(619, (int) GroundResolution.lonToTile(37.6173, 10, 256));
        assertEquals(320, (int) GroundResolution.latToTile(55.7558, 10, 256));
        TiledMapLayer yandex = new AtlTileCacheInfo.YandexSatTiledMapLayer();
        assertEquals(3395, yandex.getSrid());
        // EPSG:3395 maps latitude on the ellipsoid, so at Moscow's latitude the tile row is 321
        // where spherical Web Mercator gives 320.
        assertEquals(321, (int) yandex.projection.latToTileY(55.7558, 10));
        assertEquals(619, (int) yandex.projection.lonToTileX(37.6173, 10));

        // a source covering part of the world sends the tiles outside to its placeholder asset
        PartialDefinedTileCacheInfo partial = new PartialDefinedTileCacheInfo("oob.png") {
            @Override
            public BBoxE6 getCoverageBox() {
                // The next asserts show that Moscow falls inside this box and Paris outside it.
                return new BBoxE6(60, 40, 50, 30);
            }
        };
        partial.configure(SERVER, "part", "part", ".png", 0, 18, 256, false, false);
        assertTrue(partial.containsLatLon(55.7558, 37.6173, 10));
        assertFalse(partial.containsLatLon(48.85, 2.35, 10));
        // A tile inside the coverage gets the normal server/z/x/y URL.
        assertEquals(SERVER + "10/619/320.png", partial.getTileUrl(10, 619L, 320L));
        // A tile outside the coverage is sent to the placeholder asset at the server root.
        assertEquals(SERVER + "oob.png", partial.getTileUrl(10, 512L, 100L));
        // at zoom 2 the whole box lies inside tile 2/1 without holding any of its corners
        assertEquals(SERVER + "2/2/1.png", partial.getTileUrl(2, 2L, 1L));
    }
}
