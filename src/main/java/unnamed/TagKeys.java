package unnamed;

/** The base of the view tag keys the helpers use. */
public final class TagKeys {
    public static final int BASE = 0;

    /**
     * Holds only the constant and is not meant to be instantiated.
     */
    private TagKeys() {
    }
}
