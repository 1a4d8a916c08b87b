package unnamed;

/** The drawer's view type of each {@link DrawerItemType}, by ordinal (0 for none). */
public final class DrawerItemTypeMapping {
    /**
     * Indexed by ordinal: HEADER 0, ENTRY 1, SEPARATOR 2. A new type needs an entry here.
     */
    public static final int[] $SwitchMap$unnamed$DrawerItemType = {0, 1, 2};

    private DrawerItemTypeMapping() {
    }
}
