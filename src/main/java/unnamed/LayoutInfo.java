package unnamed;

/** A screen's current layout. */
public final class LayoutInfo {
}
