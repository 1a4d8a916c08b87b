package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WmsMapUrlBuilderTest {

    @Test
    public void getMapUrlCarriesTheTileBoundsInTheLayersReferenceSystem() {
        WmsSourceSettings mercator = new WmsSourceSettings(WmsVersion.V1_1_1, "http://127.0.0.1:8080/wms", 3857, "roads", "", "image/png");
        // At zoom 1, tile 0,0 is the north-west quarter: x runs from -20037508.34 to 0 m and y
        // from 0 to 20037508.34 m.
        assertEquals("http://127.0.0.1:8080/wms?SERVICE=WMS&REQUEST=GetMap&VERSION=1.1.1&SRS=EPSG:3857&LAYERS=roads&STYLES=&FORMAT=image/png"
                        + "&BBOX=-20037508.342789244,0,0,20037508.342789244&WIDTH=256&HEIGHT=256",
                new WmsMapUrlBuilder(mercator).getTileUrl(1, 0, 0));

        // A map in 4326 over the Mercator tiles: the box spans the tile's corners in degrees, and
        // 1.3.0 names the system CRS:84; a base with a query is continued with "&".
        WmsSourceSettings degrees = new WmsSourceSettings(WmsVersion.V1_3_0, "http://127.0.0.1:8080/wms?map=world", 432623857, "roads", "", "image/png");
        // Tile 1,1 at zoom 1 is the south-east quarter. CRS:84 keeps longitude first, so the box
        // reads west, south, east, north.
        assertEquals("http://127.0.0.1:8080/wms?map=world&SERVICE=WMS&REQUEST=GetMap&VERSION=1.3.0&CRS=CRS:84&LAYERS=roads&STYLES=&FORMAT=image/png"
                + "&BBOX=0,-85.05112878,180,0&WIDTH=256&HEIGHT=256", new WmsMapUrlBuilder(degrees).getTileUrl(1, 1, 1));
    }
}
