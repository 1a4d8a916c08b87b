package unnamed;

/** Caption data handed on with its presentation time. */
public final class TimeUtils {
    /**
     * The class holds only static methods and is never instantiated.
     */
    private TimeUtils() {
    }

    /**
     * Hands the caption samples in the buffer to the outputs at the given time. ParsableBuffer
     * holds no readable data of its own, so no sample reaches the outputs.
     */
    public static void consume(long timeUs, ParsableBuffer buffer, CaptionTrackOutput[] outputs) {
    }
}
