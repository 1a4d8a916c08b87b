package unnamed;

/** Records into a track that was just made: holds the track being recorded. */
public final class TrackRecorder {
    /**
     * The track is fixed for the recorder's life, so a new track needs a new recorder.
     */
    public final PreviewSource track;

    public TrackRecorder(PreviewSource track) {
        this.track = track;
    }
}
