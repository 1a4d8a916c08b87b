package unnamed;

/** Where a fling stands: its value and its velocity (units per second). */
public final class FlingStates {
    public float value;
    public float velocity;

    public FlingStates(float value, float velocity) {
        this.value = value;
        this.velocity = velocity;
    }

    /** A state at value moving at velocity; defaultsMask marks the arguments left at their defaults. */
    public static FlingStates create(float value, float velocity, int defaultsMask) {
        // Always returns a new object with value and velocity as passed, e.g. create(0f, 300f, 0).
        return new FlingStates(value, velocity);
    }
}
