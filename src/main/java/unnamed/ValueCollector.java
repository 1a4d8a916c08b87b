package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Merged: carries a value through listeners, each of which may replace the result; kind 1
 * collects a stream into a TileLayer, which keeps the latest value.
 */
public final class ValueCollector implements FlowCollector<Object> {
    }

/**
 * Carries a value through listeners; each may replace the result. As a flow collector, kind 1:
 * hands each value to its TileLayer.
 */
public final class ValueCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public Value result;
    public Object target;
    public int kind;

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
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        if (kind == 1) {
            ((TileLayer) target).value = value;
        }
        return Unit.INSTANCE;
    }

    public Object emit(Object value, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        ((TileLayer) target).value = value;
        return kotlin.Unit.INSTANCE;
    }
}
