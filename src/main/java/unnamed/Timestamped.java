/*
 * Base for linked, timed objects that each hold a time in milliseconds and a next link. newEmpty
 * creates a SimpleTimestamped stamped from TimeSource, and withTime overwrites that time with the
 * given value.
 */
package unnamed;

public abstract class Timestamped extends Animation2 {
    public long timestamp;
    public Timestamped next;
    public long timeMillis;
    public Timestamped(long uptimeMillis) {
        this.timeMillis = uptimeMillis;
    }

    public Timestamped newEmpty() {
        long uptimeMillis = TimeSource.getInstance().currentTime();
        return new SimpleTimestamped(uptimeMillis);
    }

    public Timestamped withTime(long uptimeMillis) {
        Timestamped retEvent = newEmpty();
        retEvent.timeMillis = uptimeMillis;
        return retEvent;
    }

    public abstract void copyInto(Timestamped into);
}
