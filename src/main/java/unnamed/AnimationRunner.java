package unnamed;

/** Runs an animation of a scroll by an offset with a given spec. */
public final class AnimationRunner {
    private AnimationRunner() {
    }

    /**
     * Without a frame clock the animation lands on its end at once: the state takes the offset
     * and comes to rest.
     */
    public static Object animate(AnimationTarget target, float offset, FlingStates state, AnimatableValue spec, LambdaCallback callback, AnimationContinuation continuation) {
        state.value = offset;
        state.velocity = 0f;
        return new AnimationResult();
    }
}
