package unnamed;

public class MotionEventHandler {
}
