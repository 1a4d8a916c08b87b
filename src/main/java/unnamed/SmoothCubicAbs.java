package unnamed;

public class SmoothCubicAbs {
}
