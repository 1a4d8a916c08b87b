package unnamed;

/**
 * A listener the map creates for itself (kind 1); the map keeps it in activityListener.
 */
public final class ActivityListener {
    public final AbstractMapActivity activity;
    public final byte kind;

    /**
     * Both fields are final, so a listener always belongs to one map.
     */
    public ActivityListener(AbstractMapActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
