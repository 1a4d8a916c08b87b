package unnamed;

/**
 * Names of export files.
 */
public final class FileNames {
    private FileNames() {
    }

    /** The title with characters unsafe in file names replaced, or "waypoints" without a title, and the format's extension. */
    public static String buildFileName(String title, ExportFormat format) {
        // Each of \ / : * ? " < > | becomes "_", e.g. "Trip 1/2" gives "Trip 1_2.". A blank or
        // null title gives "waypoints".
        String base = title == null || title.trim().isEmpty() ? "waypoints" : title.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
        return base + "." + format.extension;
    }
}
