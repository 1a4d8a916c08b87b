package unnamed;

/**
 * A callback the map creates for itself (kind 3); the map keeps it in mapCallback.
 */
public final class MapActivityCallback {
    public final AbstractMapActivity activity;
    public final byte kind;

    /**
     * kind picks what the callback does; the map makes kind 3.
     */
    public MapActivityCallback(AbstractMapActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
