package unnamed;

/** A fling that ends snapped to a page: where to snap, how the fling slows down, and the spring that settles it. */
public class SnapFling {
    /**
     * Stored as given; this class neither checks nor combines the three parts.
     */
    public final PagerSnapProvider snapProvider;
    public final DecaySpec decay;
    public final SnapSpring spring;

    public SnapFling(PagerSnapProvider snapProvider, DecaySpec decay, SnapSpring spring) {
        this.snapProvider = snapProvider;
        this.decay = decay;
        this.spring = spring;
    }
}
