package unnamed;

public class FrameProcessorFactory {
}
