package unnamed;

/** The kinds of rows in the navigation drawer. */
public enum DrawerItemType {
    /**
     * The order matters, because DrawerItemTypeMapping is indexed by ordinal.
     */
    HEADER, ENTRY, SEPARATOR
}
