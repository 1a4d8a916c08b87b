package unnamed;

/**
 * A level by its index.
 */
public final class Level {
    /**
     * The index is fixed; nothing here checks its range.
     */
    public final int index;

    public Level(int index) {
        this.index = index;
    }
}
