package unnamed;

/** A timestamped event with nothing but its time. */
public class SimpleTimestamped extends Timestamped {
    public SimpleTimestamped(long uptimeMillis) {
        super(uptimeMillis);
    }

    @Override
    public void copyInto(Timestamped into) {
        // Copies only the two time fields; the target keeps its own type and other fields.
        into.timeMillis = timeMillis;
        into.timestamp = timestamp;
    }
}
