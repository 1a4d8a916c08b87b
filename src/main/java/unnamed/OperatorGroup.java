package unnamed;

import java.util.ArrayList;

/**
 * The operators of one kind that a script evaluator handles together (kind 0 bitwise, 1
 * comparison, 2 control, 3 logic, 4 loops, 5 arithmetic, 6 unknown names, 7 values and names).
 */
public final class OperatorGroup {
    /**
     * Uses the 0 to 7 numbering in the class comment.
     */
    public final byte kind;
    /**
     * Raw list; operators stay in the order they were added, and duplicates are kept.
     */
    public final ArrayList operators = new ArrayList();

    public OperatorGroup(byte kind) {
        this.kind = kind;
    }

    public Expression evaluate(String name, Scope scope, ArrayList arguments) {
        throw new UnsupportedOperationException("Operator " + name + " is not supported (group " + kind + ")");
    }
}
