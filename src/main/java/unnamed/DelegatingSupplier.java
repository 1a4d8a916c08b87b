/*
 * Adapts one of three resolver lookups to the Action interface: on each invoke, variant 0 returns
 * the target's primary value, 1 its secondary value, and any other byte its fallback.
 */
package unnamed;

public final class DelegatingSupplier implements Action {

    // Selects which of the target's values invoke returns.
    public final byte variant;
    public final yads.ValueResolver target;

    public DelegatingSupplier(yads.ValueResolver target, byte variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        byte b = this.variant;
        yads.ValueResolver target = this.target;
        switch (b) {
            case 0 :
                return yads.ValueResolver.resolvePrimary(target);
            case 1 :
                return yads.ValueResolver.resolveSecondary(target);
            default :
                return yads.ValueResolver.resolveFallback(target);
        }
    }

}
