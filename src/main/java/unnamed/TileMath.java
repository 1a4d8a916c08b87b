package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Kind 9: the key of a stored waypoint, its id.
 */
public final class TileMath implements Function1<Object, Object> {
    public final byte kind;

    public TileMath(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        return ((Waypoint) item).id;
    }
}
