package unnamed;

/** What a location provider is started for. */
public enum RecordMode {
    /**
     * The only mode, so a provider is started only for track recording.
     */
    TrackRecord
}
