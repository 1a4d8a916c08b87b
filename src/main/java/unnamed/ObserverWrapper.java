package unnamed;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/** Hands each value an {@link ObservableValue} gets on to a function. */
public final class ObserverWrapper implements Observer<Object> {
    public final Function1 function;
    public final byte kind;

    public ObserverWrapper(Function1 function, byte kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Every value, null included, is handed straight on, and the function's result is dropped.
        function.invoke(value);
    }
}
