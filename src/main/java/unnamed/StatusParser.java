package unnamed;

/** A parser that keeps the outcome of its last check: 0 ok, 1 out of range, 2 bad format, 3 no input. */
public class StatusParser {
    /**
     * One of 0 to 3, as the class comment lists them.
     */
    public byte status;
}
