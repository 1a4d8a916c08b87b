package unnamed;

import java.text.DateFormat;

/** The date format used to name imported items and folders. */
public final class RouteDbHelper {
    /**
     * Takes the default locale when the class loads. DateFormat is not thread-safe, so this shared
     * instance needs one thread at a time.
     */
    public static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

    private RouteDbHelper() {
    }
}
