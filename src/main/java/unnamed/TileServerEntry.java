package unnamed;

/** A tile server found for a layer (kind 1: one listed by the server's reply). */
public final class TileServerEntry {
    /**
     * This is fixed at construction and tells the kinds of entry apart.
     */
    public final byte kind;

    public TileServerEntry(byte kind) {
        this.kind = kind;
    }
}
