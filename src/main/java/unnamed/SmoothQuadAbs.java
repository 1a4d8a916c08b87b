package unnamed;

public class SmoothQuadAbs {
}
