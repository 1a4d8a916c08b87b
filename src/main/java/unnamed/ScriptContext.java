package unnamed;

import java.util.HashMap;

/** The variables a script call runs with. */
public class ScriptContext {
    /**
     * Keyed by name; putting an existing name replaces its value.
     */
    public final HashMap<String, ScriptValue> variables = new HashMap<>();
}
