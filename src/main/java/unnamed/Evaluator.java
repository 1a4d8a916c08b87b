package unnamed;

/**
 * Computes a value from a lazily held one (DispatchTask kind 15).
 */
public interface Evaluator {
    /**
     * Given the lazy holder and its value; returns the computed result.
     */
    Object evaluate(LazyEvaluation holder, Object value);
}
