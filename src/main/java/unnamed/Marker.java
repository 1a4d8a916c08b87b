package unnamed;

/**
 * A message info source that names itself by kind: DEFAULT (kind 0) is the built-in one,
 * CompositeAdapter.PLACEHOLDER (kind 1) stands where the reflective one can't be had.
 */
public final class Marker implements MessageInfoSource {
    /**
     * The one shared built-in instance, of kind 0.
     */
    public static final Marker DEFAULT = new Marker((byte) 0);
    public final byte kind;

    public Marker(byte kind) {
        this.kind = kind;
    }
}
