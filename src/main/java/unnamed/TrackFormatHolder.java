package unnamed;

/** A renderer's current format and the DRM session that goes with it. */
public final class TrackFormatHolder {
    /**
     * The session is typed as Object, and both fields start null.
     */
    public Object session;
    public Format format;
}
