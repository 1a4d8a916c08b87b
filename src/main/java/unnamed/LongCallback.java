/*
 * Adapts a callback that takes a long to two static handlers, passing the fixed timer and clock
 * along with each value. The variant picks the handler, and its result is returned.
 */
package unnamed;

public final class LongCallback implements OneArgFunction {
    // selects the branch taken by invoke()
    public final byte variant;
    public final yads.us4 clock;
    public final yads.vh1 timer;

    public LongCallback(yads.vh1 timer, yads.us4 clock, byte variant) {
        this.variant = variant;
        this.timer = timer;
        this.clock = clock;
    }

    @Override
    public final Object invoke(Object obj) {
        byte variant = this.variant;
        yads.us4 clock = this.clock;
        yads.vh1 timer = this.timer;
        // A null argument throws NullPointerException on unboxing before either branch runs.
        long longValue = (Long) obj;
        switch (variant) {
            case 0:
                // Variant 0 calls ph1.a and any other variant calls ph1.b, each with the timer,
                // the clock and the value.
                return yads.ph1.a(timer, clock, longValue);
            default:
                return yads.ph1.b(timer, clock, longValue);
        }
    }
}
