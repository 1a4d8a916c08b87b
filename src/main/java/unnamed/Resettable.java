package unnamed;

/** An animation of a scroll by an offset. */
public interface Resettable {
    /**
     * from and to are boxed, so either one may be null.
     */
    Object animate(AnimationTarget target, Float from, Float to, LambdaCallback callback, AnimationContinuation continuation);
}
