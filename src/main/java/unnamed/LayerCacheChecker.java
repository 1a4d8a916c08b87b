package unnamed;

import com.miberen.mapapp.TiledMapLayer;

import java.io.File;
import java.util.Objects;

/**
 * One tile of a layer to load: its layer, column, row and zoom level, where it is cached and where
 * it is downloaded from.
 */
public final class LayerCacheChecker {
    public final TiledMapLayer layer;
    public final long tileX;
    public final long tileY;
    public final int zoomLevel;

    /**
     * The arguments come as zoom, x, y, unlike the order of the fields.
     */
    public LayerCacheChecker(TiledMapLayer layer, int zoomLevel, long tileX, long tileY) {
        this.layer = layer;
        this.zoomLevel = zoomLevel;
        this.tileX = tileX;
        this.tileY = tileY;
    }

    public String buildUrl() {
        return layer.getTileUrl(zoomLevel, tileX, tileY);
    }

    /** The tile's file in the cache below dir, its folders made; null if they can't be. */
    public File resolveFile(File dir) {
        File file = new File(dir, layer.getTileCachePath(zoomLevel, tileX, tileY));
        File parent = file.getParentFile();
        // An existing folder is used as is; null means the folders could not be made.
        return parent.isDirectory() || parent.mkdirs() ? file : null;
    }

    /** The tile's cached file below dir, or null when it isn't cached. */
    public File findCachedFile(File dir) {
        File file = new File(dir, layer.getTileCachePath(zoomLevel, tileX, tileY));
        return file.isFile() ? file : null;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LayerCacheChecker)) {
            return false;
        }
        LayerCacheChecker that = (LayerCacheChecker) other;
        // Layers are compared by identity, so equal layer objects that are different instances
        // don't match.
        return layer == that.layer && tileX == that.tileX && tileY == that.tileY && zoomLevel == that.zoomLevel;
    }

    @Override
    public int hashCode() {
        // identityHashCode matches the identity comparison of the layer in equals.
        return Objects.hash(System.identityHashCode(layer), tileX, tileY, zoomLevel);
    }

    @Override
    public String toString() {
        // E.g. zoom 12, x 2200, y 1343 gives "12/2200/1343".
        return zoomLevel + "/" + tileX + "/" + tileY;
    }
}
