package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Merged: carries a value through listeners, each of which may replace the result; kind 1
 * collects a stream into a TileLayer, which keeps the latest value.
 */
public final class ValueCollector implements FlowCollector<Object> {
    public Value result;
    public Object target;
    public int kind;

    /**
     * kind stays 0 with this constructor, so emit drops every value.
     */
    public ValueCollector(Value result) {
        this.result = result;
    }

    public ValueCollector(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        // Only kind 1 acts, and it keeps just the latest value.
        if (kind == 1) {
            ((TileLayer) target).value = value;
        }
        // Returns Unit directly and never suspends.
        return Unit.INSTANCE;
    }
}
