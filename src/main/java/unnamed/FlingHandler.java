package unnamed;

import kotlin.jvm.functions.Function1;

/** Moves a fling's scroll by an offset, starting at a velocity, telling block of each step. */
public interface FlingHandler {
    /**
     * offset is the total distance the scroll moves; velocity is its speed at the start.
     */
    Object animateValue(AnimationTarget scope, Float offset, Float velocity, Function1 block, AnimationContinuation continuation);
}
