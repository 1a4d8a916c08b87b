package unnamed;

/**
 * Shows the tracks a view intent named once the map is ready, centred on them when asked.
 */
public final class TrackIdsTask implements Runnable {
    private final AbstractMapActivity activity;
    /**
     * The array is held, not copied, so changes made to it before run() are what gets shown.
     */
    private final long[] ids;
    private final boolean centerMap;

    public TrackIdsTask(AbstractMapActivity activity, long[] ids, boolean centerMap, byte kind) {
        this.activity = activity;
        this.ids = ids;
        this.centerMap = centerMap;
    }

    @Override
    public void run() {
        // Runs later, with the ids and centerMap captured at construction.
        activity.showTracks(ids, centerMap);
    }
}
