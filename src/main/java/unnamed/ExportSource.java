package unnamed;

/**
 * A store whose items can be exported (waypoints, tracks, routes, shapes, data sets).
 */
public interface ExportSource {

    /** prefix followed by the exception's message, or its class name when it has none. */
    static String text(String prefix, Exception e) {
        String message = e.getLocalizedMessage();
        return prefix + (message != null ? message : e.getClass().getSimpleName());
    }
}
