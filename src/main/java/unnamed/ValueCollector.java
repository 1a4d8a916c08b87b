package unnamed;

/** Carries a value through listeners; each may replace the result. */
public final class ValueCollector {
    public Value result;

    public ValueCollector(Value result) {
        this.result = result;
    }
}
