package unnamed;

/**
 * Smooths compass angles in degrees: the mean direction of the last values given to
 * {@link #smooth(float)}, taken on the circle so that 350 and 10 average to 0, not 180.
 */
public final class SmoothingFilter {

    private final double[] sines;
    private final double[] cosines;
    private int count;
    private int next;

    public SmoothingFilter(int size) {
        // A size below 1 becomes 1, so smooth then returns only the latest angle, in 0..360.
        this.sines = new double[Math.max(1, size)];
        this.cosines = new double[sines.length];
    }

    /** Adds the angle and returns the mean angle of the window, in 0..360. */
    public float smooth(float degrees) {
        double rad = Math.toRadians(degrees);
        sines[next] = Math.sin(rad);
        cosines[next] = Math.cos(rad);
        // A ring buffer: once full, next points at the oldest value, which the following call
        // overwrites.
        next = (next + 1) % sines.length;
        if (count < sines.length) count++;
        double s = 0, c = 0;
        for (int i = 0; i < count; i++) {
            s += sines[i];
            c += cosines[i];
        }
        double mean = Math.toDegrees(Math.atan2(s, c));
        // atan2 gives -180..180, so negatives are shifted up: -10 becomes 350.
        return (float) (mean < 0 ? mean + 360 : mean);
    }
}
