package unnamed;

public class CubicAbs {
}
