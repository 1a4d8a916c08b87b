package unnamed;

/** Tracks the velocity along one axis from the last two positions added. */
public final class AxisVelocityTracker {
    private long lastTime = Long.MIN_VALUE;
    private float lastPosition;
    private float velocity;

    public void addDataPoint(long timeMillis, float position) {
        if (lastTime != Long.MIN_VALUE && timeMillis > lastTime) {
            velocity = (position - lastPosition) * 1000f / (timeMillis - lastTime);
        }
        lastTime = timeMillis;
        lastPosition = position;
    }

    /** The velocity in units per second, kept between -maximumVelocity and maximumVelocity. */
    public float calculateVelocity(float maximumVelocity) {
        return Math.max(-maximumVelocity, Math.min(maximumVelocity, velocity));
    }
}
