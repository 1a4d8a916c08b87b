package unnamed;

public class SnapSpring {
}
