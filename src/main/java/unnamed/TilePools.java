package unnamed;

/**
 * A tile list shared by the URL builders, made on first use.
 */
public final class TilePools {
    /**
     * This is static, so one pool serves the whole process. It is built on the first getValue.
     */
    public static final TileListPool sharedPool = new TileListPool(new ListFactory((byte) 28));

    private TilePools() {
    }
}
