package unnamed;

/**
 * Holds the bundle builder of DispatchTask kind 16.
 */
public final class BundleHolder {
    /**
     * Null until a builder is set.
     */
    public BundleBuilder builder;
}
