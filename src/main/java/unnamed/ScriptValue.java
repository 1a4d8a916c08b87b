package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/** A value of the script engine: read as number, string or boolean, called, iterated, copied. */
public interface ScriptValue {
    /**
     * The boxed return types let implementations return null.
     */
    Double asNumber();

    String asString();

    Boolean asBoolean();

    ScriptValue call(String name, ScriptContext context, ArrayList args);

    Iterator keyIterator();

    ScriptValue copy();
}
