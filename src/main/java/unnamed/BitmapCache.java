package unnamed;

/** A cache of bitmaps by name, with their release. */
public interface BitmapCache {
    void cacheBitmap(String name, BitmapEntry entry);

    /**
     * Cached bitmaps are not to be drawn after this call.
     */
    void recycleBitmaps();
}
