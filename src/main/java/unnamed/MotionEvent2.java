package unnamed;

public class MotionEvent2 {
}
