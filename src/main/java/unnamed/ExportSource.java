package unnamed;

/**
 * A store whose items can be exported (waypoints, tracks, routes, shapes, data sets).
 */
public interface ExportSource {

    /** prefix followed by the exception as text (class and message). */
    static String text(String prefix, Exception e) {
        return prefix + e;
    }
}
