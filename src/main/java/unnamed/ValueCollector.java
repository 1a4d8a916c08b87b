package unnamed;

/**
 * Carries a value through listeners; each may replace the result. As a flow collector, kind 1:
 * hands each value to its TileLayer.
 */
public final class ValueCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public Value result;

    public ValueCollector(Value result) {
        this.result = result;
    }

    public Object target;
    public int kind;

    public ValueCollector(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        ((TileLayer) target).value = value;
        return kotlin.Unit.INSTANCE;
    }
}
