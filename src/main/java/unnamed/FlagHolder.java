package unnamed;

/** Remembers that something changed (a field's text was edited). */
public class FlagHolder {
    /**
     * Starts false, and nothing in this class sets it back.
     */
    public boolean changed;
}
