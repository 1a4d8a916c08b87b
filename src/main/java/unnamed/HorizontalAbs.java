package unnamed;

public class HorizontalAbs {
}
