package unnamed;

/**
 * The animation of one float from start to end with a start velocity (times in nanoseconds): its
 * value and velocity at a time, how long it runs, and the velocity it ends with.
 */
public interface FloatAnimation {
    /**
     * All four methods take the same start, end and start velocity, which together fix one
     * animation.
     */
    float valueAt(long time, float start, float end, float velocity);

    float velocityAt(long time, float start, float end, float velocity);

    /**
     * Returns nanoseconds, the same unit as time.
     */
    long duration(float start, float end, float velocity);

    float endVelocity(float start, float end, float velocity);
}
