package unnamed;

/** A fling that ends snapped to a page. */
public class SnapFling {
}
