package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** A value that its factory makes on first use. */
public final class TileListPool {
    private final Lazy<?> lazy;

    public TileListPool(Function0<?> factory) {
        // Kotlin's default lazy is synchronized, so the factory runs only once even across
        // threads.
        this.lazy = LazyKt.lazy(factory);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
