/*
 * Shared supplier of a FeatureFlags built once in the constructor and passed through
 * SupplierUtils.memoize; get returns the wrapped supplier's value.
 */
package unnamed;

public final class MemoizedSupplier implements ValueSupplier {
    public static final MemoizedSupplier INSTANCE = new MemoizedSupplier();
    public final ValueSupplier supplier;
    public MemoizedSupplier() {
        final FeatureFlags flags = new FeatureFlags();
        final ConstantSupplier constant = new ConstantSupplier(flags);
        this.supplier = SupplierUtils.memoize(constant);
    }

    @Override
    public final Object get() {
        return (FeatureFlags) this.supplier.get();
    }
}
