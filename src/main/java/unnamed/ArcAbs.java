package unnamed;

public class ArcAbs {
}
