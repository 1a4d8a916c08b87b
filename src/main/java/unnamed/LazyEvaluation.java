package unnamed;

/**
 * A value that must be set before its evaluator runs on it (DispatchTask kind 15).
 */
public final class LazyEvaluation {
    /**
     * Both fields start null and are assigned from outside.
     */
    public Evaluator evaluator;
    public Object value;
}
