/*
 * Checks how ShapeRasterizer turns a bounding box and a zoom range into tiles: how many it counts,
 * and whether the radial visiting order reaches each tile exactly once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CacheRulesTest {

    // north, east, south, west
    private static final BoundingBox BOX = new BoundingBox(52.53, 13.45, 52.48, 13.38);

    @Test
    public void tileCountOfABoxOverAZoomRange() {
        // z12: 2x2, z13: 3x3, z14: 5x5 tiles
        assertEquals(4 + 9 + 25, new ShapeRasterizer().countCells(BOX, 12, 14, 256));
        // A reversed zoom range (from 14 down to 12) yields zero cells rather than an error.
        assertEquals(0, new ShapeRasterizer().countCells(BOX, 14, 12, 256));
    }

    @Test
    public void spiralDownloadOrderVisitsEachTileOfTheBoxOnce() {
        Set<String> cells = new HashSet<>();
        int[] added = {0};
        // The sink only records cells; isCancelled returning false lets the whole range run.
        ShapeRasterizer.rasterize(new ShapeRasterizer(RotationOrder.RADIAL, null), BOX, 12, 14, new RasterSink() {
            public boolean isCancelled() { return false; }
            public void beginZoomLevel(int zoom, long minX, long maxX, long minY, long maxY) { }
            public void addCell(int zoom, long x, long y) { added[0]++; cells.add(zoom + "/" + x + "/" + y); }
            public void finish() { }
        });
        // Both counts equal 4 + 9 + 25, and the set matches the raw count, so no tile is handed
        // out twice.
        assertEquals(38, added[0]);
        assertEquals(38, cells.size());
        // The two z14 corners span columns 8800 to 8804 and rows 5372 to 5376, which gives the 5x5
        // block from the count above.
        assertEquals(true, cells.contains("14/8800/5372") && cells.contains("14/8804/5376") && cells.contains("12/2201/1343"));
    }
}
