/*
 * Appends a layout weight modifier to a provider chain after checking the weight and clamping it
 * to a finite value.
 */
package unnamed;

public final class LayoutWeights {
    public static final LayoutWeights INSTANCE = new LayoutWeights();

    public static Provider weight(Provider provider, float f) {
        // The negated comparison also routes NaN to the check, since NaN > 0 is false.
        if (!(f > 0.0d)) {
            Preconditions.check("invalid weight; must be greater than zero");
        }
        // Only positive infinity can exceed Float.MAX_VALUE, so this clamps infinity to the
        // largest finite float.
        if (f > Float.MAX_VALUE) {
            f = Float.MAX_VALUE;
        }
        return provider.then(new LayoutWeightModifier(f, true));
    }
}
