package unnamed;

public class QuadAbs {
}
