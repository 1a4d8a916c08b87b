package unnamed;

/** A font family by its system name. */
public final class FontFamilyName {
    /**
     * Kept as given; nothing here checks that the family exists.
     */
    public final String name;

    public FontFamilyName(String name) {
        this.name = name;
    }
}
