package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Makes the track overlay that draws the recorded track under the live line (TrackUpdateTask's
 * trackOverlay).
 */
public final class TrackOverlayFactory implements Function0<TrackOverlay> {
    private final TrackUpdateTask task;
    private final int color;
    private final float width;

    public TrackOverlayFactory(TrackUpdateTask task, int color, float width) {
        this.task = task;
        this.color = color;
        this.width = width;
    }

    @Override
    public TrackOverlay invoke() {
        // Each call makes a new overlay, with start and end marker types and the colour and width
        // captured at construction.
        return new TrackOverlay(task.context, TrackPointType.TrackStart, TrackPointType.TrackEnd, color, width);
    }
}
