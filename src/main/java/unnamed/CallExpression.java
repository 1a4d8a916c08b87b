package unnamed;

import java.util.ArrayList;

/** A call of a script operator: its code (as decimal text) and its argument expressions. */
public final class CallExpression implements Expression {
    public final String name;
    public final ArrayList arguments;

    public CallExpression(String name, ArrayList arguments) {
        this.name = name;
        // The caller's list is kept, not copied; changing it later changes this call.
        this.arguments = arguments;
    }
}
