package unnamed;

import java.util.HashMap;

/** The names a script defines; a copy sees its parent's names and defines its own. */
public final class Scope {
    public final Scope parent;
    public final HashMap<String, Expression> values = new HashMap<>();

    public Scope(Scope parent) {
        this.parent = parent;
    }

    /**
     * The copy starts empty. What it defines goes in its own map and leaves the parent's
     * unchanged.
     */
    public Scope copy() {
        return new Scope(this);
    }

    public void define(String name, Expression value) {
        values.put(name, value);
    }
}
