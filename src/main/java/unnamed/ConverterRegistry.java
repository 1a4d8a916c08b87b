package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The value converters of animations, by value type; the pager reads it and registers none. */
public final class ConverterRegistry {
    /**
     * Starts empty; lookups then find no converter.
     */
    public static final Map CONVERTERS = new HashMap();

    private ConverterRegistry() {
    }
}
