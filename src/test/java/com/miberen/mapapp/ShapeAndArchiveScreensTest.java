/*
 * Covers three screens fed from stored data: shape details and the shape grid, both reading a line
 * shape saved through the shape repository, and the local cache archive screen, which scans a
 * folder of tile files. Shapes are built by parsing a GeoJSON string; the archive test builds its
 * folder under a temporary directory and waits for the screen's background scan.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.miberen.sovietmaps.free.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.miberen.mapapp.shapes.ShapeDetailsActivity;

import unnamed.GeoJsonLoader;
import unnamed.ShapeRepository;

@RunWith(RobolectricTestRunner.class)
public class ShapeAndArchiveScreensTest {
    /**
     * A fresh temporary folder for each test, removed afterwards, holds the archive tree.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context ctx = RuntimeEnvironment.getApplication();

    private long storeShape(String name) throws Exception {
        // GeoJSON lists longitude before latitude, so the line runs from latitude 50, longitude 10
        // to latitude 50.1, longitude 10.1.
        return ShapeRepository.HOLDER.get(ctx).saveShape(GeoJsonLoader.parseGeoJson(new GeoJsonLoader(ctx), ctx,
                "{\"type\":\"LineString\",\"coordinates\":[[10,50],[10.1,50.1]]}", 12), name, null);
    }

    @Test
    public void shapeDetailsShowNameAndTheShapeOnTheMapPreview() throws Exception {
        long id = storeShape("Fields");
        ShapeDetailsActivity act = Robolectric.buildActivity(ShapeDetailsActivity.class,
                new Intent(ctx, ShapeDetailsActivity.class).putExtra("shapeId", id)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fields", ((android.widget.TextView) act.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(act.mapPreviewFrag.markerLayer);
        // The preview centres on the shape: latitude 50.05 is the midpoint of 50 and 50.1.
        assertEquals(50.05, act.mapPreviewFrag.mapState.latitude, 1e-6);
        assertTrue(act.mapPreviewFrag.mapState.zoomLevel > 0);
    }

    @Test
    public void shapeGridListsStoredShapes() throws Exception {
        storeShape("Fields");
        GridView grid = (GridView) ((android.view.ViewGroup) Robolectric.buildActivity(ShapeGridViewFragmentActivity.class)
                .setup().get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Fields", grid.getAdapter().getItem(0));
    }

    @Test
    public void localCacheArchiveFolderFillsLabelZoomsAndPreviewLayer() throws Exception {
        File archive = tmp.newFolder("archive");
        // Files are left empty and the checks rest on their paths: under tilecache the first
        // folder names the layer and the next gives the zoom, so these two tiles yield the label
        // topo with zooms 3 and 5.
        for (String tile : new String[]{"tilecache/topo/3/4/2.png", "tilecache/topo/5/17/10.png"}) {
            File f = new File(archive, tile);
            f.getParentFile().mkdirs();
            f.createNewFile();
        }
        AddLocalCacheArchiveActivity act = Robolectric.buildActivity(AddLocalCacheArchiveActivity.class,
                new Intent(ctx, AddLocalCacheArchiveActivity.class).putExtra("fpath", archive.getPath())).setup().get();
        // Waits up to 100 rounds of 20 ms, about 2 s, for the scan to make the preview group
        // visible, idling the main looper so the results it posts are applied.
        for (int i = 0; i < 100 && act.previewGroup.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("topo", ((EditText) act.findViewById(R.id.et_label)).getText().toString());
        assertEquals("3", ((EditText) act.findViewById(R.id.et_min_zoom)).getText().toString());
        assertEquals("5", ((EditText) act.findViewById(R.id.et_max_zoom)).getText().toString());
        TiledMapLayer layer = act.mapPreview.getMapView().getTiledMapLayer();
        assertNotNull(layer);
        // The preview layer's maximum zoom matches the deepest zoom folder found, 5.
        assertEquals(5, layer.getMaxZoom());
        assertTrue(act.bbox.getLatNorthE6() > act.bbox.getLatSouthE6());
    }
}
