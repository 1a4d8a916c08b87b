package unnamed;

/**
 * The routes database as the restore releases it before routes.db is replaced. Nothing in the
 * build holds routes.db open yet; RouteDatabase.defaultOptions takes this over when the routes
 * store comes in.
 */
public final class RoutesDatabase {
    private RoutesDatabase() {
    }

    public static void release() {
    }
}
