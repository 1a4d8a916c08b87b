package unnamed;

public class LineAbs {
}
