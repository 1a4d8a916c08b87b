/*
 * Reads the current value from the holder's source on each call and returns it as a float through
 * Number.
 */
package unnamed;

public final class ProviderFloatSupplier implements FloatProducer {

    public final FloatSourceHolder provider;

    public ProviderFloatSupplier(FloatSourceHolder provider) {
        super();
        this.provider = provider;
    }

    @Override
    public final float invoke() {
        return ((Number) this.provider.source.currentValue()).floatValue();
    }
}
