package unnamed;

/** A video frame processor factory, with its default flags. */
public interface FrameProcessorFactory {
    /**
     * Zero means no flags. Interface fields are implicitly static and final.
     */
    int DEFAULT_FLAGS = 0;
}
