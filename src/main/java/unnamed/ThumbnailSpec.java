package unnamed;

/** The size in pixels a thumbnail is made at. */
public final class ThumbnailSpec {
    /**
     * One number for both sides, since Thumbnails.decode makes square images.
     */
    public final int size;

    public ThumbnailSpec(int size) {
        this.size = size;
    }
}
