package unnamed;

/**
 * A layer that covers part of the world; tiles outside it come from its placeholder image.
 */
public interface LocationLayer {
    boolean isValidTile(int zoom, long x, long y);

    /** The area the layer covers, or null when it doesn't know. */
    default com.miberen.mapapp.model.BBox84 getBoundingBox() {
        return null;
    }
}
