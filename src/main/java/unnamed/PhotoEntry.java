package unnamed;

/**
 * A photo stored for a waypoint (a row of wp_photos).
 */
public final class PhotoEntry {
    public final String path;

    public PhotoEntry(String path) {
        this.path = path;
    }
}
