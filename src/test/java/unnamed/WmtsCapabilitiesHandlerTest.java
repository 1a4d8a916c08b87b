/*
 * Parses a stored WMTS capabilities document with WmtsCapabilitiesHandler. It checks the layer,
 * tile matrix set and encoding collected in handler.content. The file is parsed twice, once for
 * each zoom level mode, since the mode is read from the Settings the handler is built with.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Collections;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WmtsCapabilitiesHandlerTest {

    @Test
    public void capabilitiesGiveLayerTemplateZoomRangeAndRestEncoding() throws Exception {
        Settings settings = new Settings();
        WmtsCapabilitiesHandler handler = new WmtsCapabilitiesHandler(settings);
        // The path is relative to the working directory the tests run in.
        SAXParserFactory.newInstance().newSAXParser().parse(new File("stubs/tileserver/wmts-capabilities.xml"), handler);
        TrackRecord caps = handler.content;

        LayerInfo layer = caps.findTrackByName("relief");
        assertEquals("Relief", layer.title);
        assertEquals(5.5, layer.wgs84BoundingBox.west, 0);
        assertEquals(55.1, layer.wgs84BoundingBox.north, 0);
        assertEquals("{BASE}/relief/{TileMatrix}/{TileCol}/{TileRow}.png", layer.resourceUrls.get(0).template);
        // The layer links to one tile matrix set by its identifier, which is looked up below.
        assertEquals(Collections.singletonList("GoogleMapsCompatible"), layer.tileMatrixSetLinks);

        // Zoom levels from the matrix identifiers: the trailing number of "GoogleMapsCompatible:3".
        TileMatrixSetInfo set = caps.findWaypointByName("GoogleMapsCompatible");
        assertEquals(3, set.minZoom);
        assertEquals(5, set.maxZoom);
        // Only the REST encoding is collected.
        assertEquals(Collections.singletonList(EncodingType.REST), caps.routes);
        assertEquals("{BASE}/wmts?", caps.getTileUrl);

        // From the scales instead (TMS): 69885283 at 256 pixels is zoom 3.
        settings.zoomLevelMode = ZoomLevelMode.TMS;
        // A new handler is built after the mode changes, and both modes must agree on zoom levels
        // 3 to 5.
        handler = new WmtsCapabilitiesHandler(settings);
        SAXParserFactory.newInstance().newSAXParser().parse(new File("stubs/tileserver/wmts-capabilities.xml"), handler);
        set = handler.content.findWaypointByName("GoogleMapsCompatible");
        assertEquals(3, set.minZoom);
        assertEquals(5, set.maxZoom);
    }
}
