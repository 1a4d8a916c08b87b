package unnamed;

/** An SQL aggregate function name (MIN, MAX) applied to the tracks' time column. */
public class AggregateSpec {
    public final String function;

    public AggregateSpec(String function) {
        // Fixed at construction, so a spec always names one function.
        this.function = function;
    }
}
