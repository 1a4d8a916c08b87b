package unnamed;

public class VerticalAbs {
}
