package unnamed;

/**
 * An exponential decay: a value that slows down by friction until its speed is below the
 * threshold (times in nanoseconds, velocities in units per second).
 */
public final class DecaySpec {
    private static final float FRICTION = -4.2f;

    public final float friction;
    public final float velocityThreshold;

    public DecaySpec(float frictionMultiplier, float velocityThreshold) {
        // The multiplier is floored at 0.0001, so friction is never 0, which valueAt and duration
        // divide by.
        this.friction = FRICTION * Math.max(0.0001f, frictionMultiplier);
        this.velocityThreshold = Math.max(0.0000001f, Math.abs(velocityThreshold));
    }

    public float valueAt(long time, float start, float velocity) {
        // This is the integral of velocityAt from 0 to time. It tends to start - velocity /
        // friction.
        return (float) (start - velocity / friction + velocity / friction * Math.exp(friction * time / 1e9));
    }

    public float velocityAt(long time, float velocity) {
        return (float) (velocity * Math.exp(friction * time / 1e9));
    }

    /** How long until the speed falls below the threshold. */
    public long duration(float velocity) {
        if (Math.abs(velocity) <= velocityThreshold) {
            return 0;
        }
        // For example, velocity 1000, threshold 0.1 and multiplier 1 give ln(0.0001) / -4.2 ≈ 2.19
        // s, in nanoseconds.
        return (long) (Math.log(velocityThreshold / Math.abs(velocity)) / friction * 1e9);
    }
}
