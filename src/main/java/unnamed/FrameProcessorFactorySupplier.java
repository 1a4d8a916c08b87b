package unnamed;

/** Supplies the video frame processor factory, or null when it is not on the classpath. */
public interface FrameProcessorFactorySupplier {
    /**
     * Callers must handle null, which means no factory is available.
     */
    Object get();
}
