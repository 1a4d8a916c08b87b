package unnamed;

/**
 * A damped spring moving one float from start to end (times in nanoseconds). It counts as settled
 * once both its distance to the end and its velocity are below the threshold.
 */
public final class SpringAnimation implements FloatAnimation {
    /**
     * Caps duration at 60 s; a spring that hasn't settled by then reports 60 s.
     */
    private static final long MAX_DURATION_NANOS = 60_000_000_000L;
    private static final long STEP_NANOS = 1_000_000L;

    public final float dampingRatio;
    public final float stiffness;
    public final float threshold;

    public SpringAnimation(float dampingRatio, float stiffness, float threshold) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
        this.threshold = threshold;
    }

    /** Distance to the end [0] and velocity [1] after time, starting at x0 from the end with v0. */
    private double[] state(long time, double x0, double v0) {
        double t = time / 1e9;
        // sqrt(stiffness) as the natural frequency assumes unit mass: stiffness 1500 gives about
        // 38.7 rad/s.
        double w = Math.sqrt(stiffness);
        double z = dampingRatio;
        double x;
        double v;
        // Three closed forms: over-damped (two decaying exponentials), critically damped, and
        // under-damped (decaying oscillation).
        if (z > 1) {
            double root = Math.sqrt(z * z - 1);
            double r1 = -w * (z - root);
            double r2 = -w * (z + root);
            // The constants satisfy c1 + c2 = x0 and c1 * r1 + c2 * r2 = v0.
            double c2 = (v0 - r1 * x0) / (r2 - r1);
            double c1 = x0 - c2;
            x = c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t);
            v = c1 * r1 * Math.exp(r1 * t) + c2 * r2 * Math.exp(r2 * t);
        } else if (z == 1) {
            double b = v0 + w * x0;
            double e = Math.exp(-w * t);
            x = (x0 + b * t) * e;
            v = (b - w * (x0 + b * t)) * e;
        } else {
            double wd = w * Math.sqrt(1 - z * z);
            double b = (v0 + z * w * x0) / wd;
            double e = Math.exp(-z * w * t);
            double cos = Math.cos(wd * t);
            double sin = Math.sin(wd * t);
            x = e * (x0 * cos + b * sin);
            v = -z * w * x + e * (-x0 * wd * sin + b * wd * cos);
        }
        return new double[] { x, v };
    }

    @Override
    public float valueAt(long time, float start, float end, float velocity) {
        // Works in the offset from the end, so the solution decays towards 0.
        return end + (float) state(time, start - end, velocity)[0];
    }

    @Override
    public float velocityAt(long time, float start, float end, float velocity) {
        return (float) state(time, start - end, velocity)[1];
    }

    @Override
    public long duration(float start, float end, float velocity) {
        long time = 0;
        // Steps of 1 ms, so up to 60,000 evaluations, and the result is always a multiple of 1 ms.
        while (time < MAX_DURATION_NANOS) {
            double[] s = state(time, start - end, velocity);
            // One threshold serves both distance and velocity, each in its own units.
            if (Math.abs(s[0]) < threshold && Math.abs(s[1]) < threshold) {
                break;
            }
            time += STEP_NANOS;
        }
        return time;
    }

    /** A spring always comes to rest. */
    @Override
    public float endVelocity(float start, float end, float velocity) {
        return 0f;
    }
}
