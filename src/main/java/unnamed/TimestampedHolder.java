/*
 * Pairs a yj7 response with the wall-clock time, in milliseconds, at which the holder was
 * constructed.
 */
package unnamed;

public final class TimestampedHolder {
    public final long createdAt;
    public final yj7 response;

    public TimestampedHolder(yj7 response) {
        tv9.A.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        this.createdAt = currentTimeMillis;
        this.response = response;
    }
}
