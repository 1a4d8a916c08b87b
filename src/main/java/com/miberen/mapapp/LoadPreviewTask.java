/*
 * Scans the first layer directory under the archive's tilecache folder on a worker thread for its
 * zoom range, tile extent and file extension, stores name, zooms and bounds on the activity, and
 * builds a TiledMapLayer from them. onPostExecute copies those values into the edit fields and
 * points the preview at the archive, centred on the bounds. If there is no layer directory or no
 * all-digit zoom folder, the result is null and the screen stays unchanged.
 */
package com.miberen.mapapp;

import android.os.AsyncTask;
import android.view.View;

import java.io.File;

import de.miberen.tilemapview.GroundResolution;
import de.miberen.tilemapview.model.BBoxE6;
import unnamed.LayerSettings;
import unnamed.TileMapConfig;

/**
 * Reads a local cache archive (a cache root: tilecache/&lt;name&gt;/&lt;z&gt;/&lt;x&gt;/&lt;y&gt;.&lt;ext&gt;) in the
 * background: its layer name, zoom range and bounds go into the screen's fields, and the preview
 * shows its tiles.
 */
public class LoadPreviewTask extends AsyncTask<Void, Void, TiledMapLayer> {
    private final AddLocalCacheArchiveActivity activity;

    public LoadPreviewTask(AddLocalCacheArchiveActivity activity) {
        this.activity = activity;
    }

    @Override
    protected TiledMapLayer doInBackground(Void... params) {
        // Only directories count as layers, and the first one listFiles returns is used; a null or
        // empty listing ends the task with null.
        File[] layers = new File(activity.file, "tilecache").listFiles(File::isDirectory);
        if (layers == null || layers.length == 0) {
            return null;
        }
        File dir = layers[0];
        // maxZoom stays -1 unless some folder name is all digits: folders 12, 14 and "tmp" give
        // 12..14.
        int minZoom = Integer.MAX_VALUE, maxZoom = -1;
        String ext = ".png";
        for (File z : dir.listFiles(File::isDirectory)) {
            if (!z.getName().matches("\\d+")) {
                continue;
            }
            int zoom = Integer.parseInt(z.getName());
            minZoom = Math.min(minZoom, zoom);
            maxZoom = Math.max(maxZoom, zoom);
        }
        if (maxZoom < 0) {
            return null;
        }
        // The bounds are those of the tiles at the lowest zoom level.
        int minX = Integer.MAX_VALUE, maxX = -1, minY = Integer.MAX_VALUE, maxY = -1;
        for (File x : new File(dir, String.valueOf(minZoom)).listFiles(File::isDirectory)) {
            for (File y : x.listFiles()) {
                String name = y.getName();
                int dot = name.indexOf('.');
                if (dot <= 0) {
                    continue;
                }
                // Everything from the first dot on is the extension, so "7.png" gives row 7 and
                // ".png"; the last file read sets ext, which stays ".png" if no file is read.
                ext = name.substring(dot);
                int row = Integer.parseInt(name.substring(0, dot));
                int col = Integer.parseInt(x.getName());
                minX = Math.min(minX, col);
                // The max values are exclusive edges: x folders 4 and 5 holding 2.png and 3.png
                // give x 4..6 and y 2..4.
                maxX = Math.max(maxX, col + 1);
                minY = Math.min(minY, row);
                maxY = Math.max(maxY, row + 1);
            }
        }
        activity.layerName = dir.getName();
        activity.minZoomLevel = minZoom;
        activity.maxZoomLevel = maxZoom;
        if (maxX >= 0) {
            // Tile y grows southward, so minY gives the north latitude, maxY the south, maxX the
            // east and minX the west; with no tile file found, bbox is not set here.
            activity.bbox = new BBoxE6(GroundResolution.tileToLat(minY, minZoom, 256), GroundResolution.tileToLon(maxX, minZoom, 256), GroundResolution.tileToLat(maxY, minZoom, 256), GroundResolution.tileToLon(minX, minZoom, 256));
        }

        LayerSettings settings = new LayerSettings();
        settings.description = activity.layerName;
        settings.folderName = activity.layerName;
        settings.minZoom = minZoom;
        settings.maxZoom = maxZoom;
        settings.fileExtension = ext;
        settings.cacheable = true;
        TiledMapLayer layer = new TiledMapLayer();
        layer.applySettings(activity, settings, null);
        return layer;
    }

    @Override
    protected void onPostExecute(TiledMapLayer layer) {
        if (layer == null || activity.isFinishing()) {
            return;
        }
        activity.labelEdit.setText(activity.layerName);
        activity.minZoomEdit.setText(String.valueOf(activity.minZoomLevel));
        activity.maxZoomEdit.setText(String.valueOf(activity.maxZoomLevel));
        double lat = 0, lon = 0;
        if (activity.bbox != null) {
            // E6 values are millionths of a degree, so the sum divided by 2e6 is the midpoint in
            // degrees: north 50,000,000 and south 40,000,000 give 45.0.
            lat = (activity.bbox.getLatNorthE6() + (double) activity.bbox.getLatSouthE6()) / 2e6;
            lon = (activity.bbox.getLonEastE6() + (double) activity.bbox.getLonWestE6()) / 2e6;
        }
        TileMapConfig config = new TileMapConfig(layer, lat, lon, activity.minZoomLevel, true, false, false);
        config.cacheDir = activity.file;
        activity.mapPreview.applyMapState(activity, config);
        activity.previewGroup.setVisibility(View.VISIBLE);
    }
}
