package unnamed;

/**
 * Made by the map in onCreate once its views are bound; the map keeps it in mapDelegate.
 */
public final class MapActivityDelegate {
    public final AbstractMapActivity activity;

    public MapActivityDelegate(AbstractMapActivity activity) {
        this.activity = activity;
    }
}
