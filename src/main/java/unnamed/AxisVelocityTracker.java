package unnamed;

/** The velocity along one axis of a pointer's movement, in units per second. */
public final class AxisVelocityTracker {
    public float velocity;

    /** The velocity kept between -maximumVelocity and maximumVelocity. */
    public float calculateVelocity(float maximumVelocity) {
        // For example, a velocity of -900 with a maximum of 500 gives -500.
        return Math.max(-maximumVelocity, Math.min(maximumVelocity, velocity));
    }
}
