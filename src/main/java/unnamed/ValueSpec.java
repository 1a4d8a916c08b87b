package unnamed;

/** An animation over a vector of values: value and velocity at a time, duration, end velocity. */
public interface ValueSpec {
    AnimVector valueAt(long time, AnimVector start, AnimVector end, AnimVector velocity);

    AnimVector velocityAt(long time, AnimVector start, AnimVector end, AnimVector velocity);

    /**
     * Given in the same time unit that valueAt takes.
     */
    long duration(AnimVector start, AnimVector end, AnimVector velocity);

    AnimVector endVelocity(AnimVector start, AnimVector end, AnimVector velocity);

    /** True for an animation that never ends. */
    boolean isActive();
}
