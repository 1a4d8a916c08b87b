package unnamed;

/** The clock of a poll: the last poll time and the offset added to it. */
public final class PollState {
    public long time;
    public long offset;

    /** The poll time one step after the given one. */
    public static long next(long step, long time) {
        // E.g. step 500 after 1000 gives 1500. Long addition wraps on overflow.
        return time + step;
    }
}
