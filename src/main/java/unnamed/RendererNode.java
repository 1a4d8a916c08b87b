package unnamed;

/**
 * A media renderer as the renderer holder (VarIntReader type 4) drives it: state 0 is disabled,
 * the stream it reads, its track type and the holder of its current format.
 */
public abstract class RendererNode {
    /**
     * 0 means disabled; the renderer holder sets the other values.
     */
    public int state;
    public int trackType;
    public TrackStream stream;
    /**
     * final, so this one holder is kept for the renderer's whole life.
     */
    public final TrackFormatHolder formatHolder = new TrackFormatHolder();

    public abstract void stop();

    public abstract void reset();

    public abstract void render(long positionUs, long elapsedRealtimeUs);

    public abstract void replaceStream(Format[] formats, TrackStream stream, long startPositionUs, long offsetUs, MediaPeriodKey mediaPeriodId);

    public abstract void release();

    public abstract void handleMessage(int messageType, Object message);

    public abstract boolean hasReadStreamToEnd();

    public abstract boolean hasPendingOutput();

    public abstract boolean hasPendingInput();
}
