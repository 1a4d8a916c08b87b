package unnamed;

/** The text colours the screens pick from (ARGB). */
public final class TextColors {
    /**
     * Black with alpha 0xDE; secondary is black with alpha 0x99.
     */
    public static final Long primary = 0xDE000000L;
    public static final Long secondary = 0x99000000L;

    private TextColors() {
    }
}
