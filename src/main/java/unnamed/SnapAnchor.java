package unnamed;

public class SnapAnchor {
}
