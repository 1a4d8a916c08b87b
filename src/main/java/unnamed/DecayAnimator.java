package unnamed;

import kotlin.jvm.functions.Function1;

/** Runs a fling's decay frame by frame, up to a target offset. */
public final class DecayAnimator {
    /**
     * One frame is 16 ms in nanoseconds, about 60 frames per second.
     */
    private static final long FRAME_NANOS = 16_000_000L;

    private DecayAnimator() {
    }

    /**
     * Moves state along spec in frames, handing each frame's change to block, and stops where the
     * decay ends or reaches targetOffset (the last frame lands on it). Returns the part of
     * targetOffset left over; offset is the offset the fling was asked for.
     */
    public static Object animate(AnimationTarget scope, float targetOffset, float offset, FlingStates state, DecaySpec spec, Function1 block, AnimationContinuation continuation) {
        float start = state.value;
        float velocity = state.velocity;
        long end = spec.duration(velocity);
        float previous = 0f;
        long time = 0;
        // With a duration of 0 no frame runs, and all of targetOffset is returned.
        while (time < end) {
            // Clamped so that the last frame lands exactly on the decay's end.
            time = Math.min(time + FRAME_NANOS, end);
            float value = spec.valueAt(time, start, velocity) - start;
            // Compared by magnitude, so this works for flings in either direction.
            boolean reached = Math.abs(value) >= Math.abs(targetOffset);
            if (reached) {
                value = targetOffset;
            }
            // block gets the change since the last frame, not the total.
            block.invoke(value - previous);
            previous = value;
            if (reached) {
                break;
            }
        }
        state.value = start + previous;
        state.velocity = spec.velocityAt(time, velocity);
        // This is 0 when the target was reached; otherwise it is what the decay fell short by.
        return targetOffset - previous;
    }
}
