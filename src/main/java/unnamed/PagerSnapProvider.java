/*
 * Bundles a pager's state, an offsets callback and a snap anchor, all fixed once the constructor
 * sets them.
 */
package unnamed;

/** Tells snapping where a pager's pages are. */
public final class PagerSnapProvider {
    public final PageScrollState state;
    public final StateCallback offsets;
    public final SnapAnchor anchor;

    public PagerSnapProvider(PageScrollState state, StateCallback offsets, SnapAnchor anchor) {
        this.state = state;
        this.offsets = offsets;
        this.anchor = anchor;
    }
}
