package unnamed;

/**
 * A layer that covers part of the world; tiles outside it come from its placeholder image.
 */
public interface LocationLayer {
    boolean isValidTile(int zoom, long x, long y);
}
