/*
 * Downloads a single map tile over HTTP into a file under cacheDir, using the tile URL and
 * relative path supplied by another TileCacheInfo, and reports infoSource as its tile projection.
 * Data streams into a ".dwn" sibling file that is then renamed onto the tile's name. A cancelled
 * flag, checked before each read, stops the copy early and makes the cleanup step delete both
 * files.
 */
package de.miberen.tilemapview.layers;

import de.miberen.tilemapview.TileCacheInfo;
import de.miberen.tilemapview.TileProvider;
import de.miberen.tilemapview.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class RenderedComposedTileCacheInfo extends TileCacheInfo {

    // Downloader
    private boolean cancelled;
    /**
     * Every downloadTile call on this instance copies its data through this one 8 KB array.
     */
    private byte[] buffer = new byte[8192];

    private TileInfoHolder infoSource;



    final void downloadTile(TileCacheInfo tci, int x, int y, int zoomLevel) throws IOException {
        URL url = new URL(tci.buildTileUrl(x, y, zoomLevel));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Connecting may take up to 5 seconds, and each read may block for up to 10 seconds before
        // an exception ends the download.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        File mapFile = FileUtils.prepareFile(cacheDir, tci.getTilePath(x, y, zoomLevel), true);
        // download into a temporary file first, renamed when complete
        File tmpFile = new File(mapFile.getParentFile(), mapFile.getName() + ".dwn");
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tmpFile);
            bis = new BufferedInputStream(conn.getInputStream(), 8192);
            int l;
            while (!cancelled) {
                l = bis.read(buffer);
                if (l <= 0) {
                    break;
                }
                fos.write(buffer, 0, l);
            }
            // When the loop ended because of cancellation, the partial file is renamed here too,
            // and the finally block then deletes it.
            tmpFile.renameTo(mapFile);
        } finally {
            if (fos != null) {
                fos.close();
            }
            if (bis != null) {
                bis.close();
            }
            // Streams are closed before deleting, so a cancelled download leaves neither the
            // temporary nor the final tile file behind.
            if (cancelled) {
                if (mapFile.exists()) {
                    mapFile.delete();
                }
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
            }
        }
    }

    ArrayList entries, pending2;
    File cacheDir;

    @Override
    public TileProvider getTileProjection() {
        return infoSource;
    }
}
