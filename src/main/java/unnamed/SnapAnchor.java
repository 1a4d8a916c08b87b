package unnamed;

/** Where snapping places a page. */
public class SnapAnchor {
}
