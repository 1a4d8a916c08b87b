package unnamed;

public interface FrameProcessorFactorySupplier {
}
