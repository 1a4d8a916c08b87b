package unnamed;

/** One change a ChangeListener applies, under its key. */
public class ChangeRecord {
    /**
     * Set once; names the entry under which the change is applied.
     */
    public final String key;

    public ChangeRecord(String key) {
        this.key = key;
    }
}
