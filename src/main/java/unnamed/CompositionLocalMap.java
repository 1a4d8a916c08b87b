package unnamed;

import java.util.Map;

/** The composition locals in force at a node. */
public final class CompositionLocalMap {
    public final Map<CompositionLocal, Object> values;

    public CompositionLocalMap(Map<CompositionLocal, Object> values) {
        this.values = values;
    }
}
