/*
 * Fixed set of named styles, each a label paired with a kind byte that decides how the style
 * prints.
 */
package unnamed;

public final class FoldStyle {

    public static final FoldStyle FOLD;
    public static final FoldStyle HINGE;
    public static final FoldStyle TINK;
    public static final FoldStyle CRUNCHY;
    public static final FoldStyle NO_PREFIX;
    public final byte kind;
    public final String label;

    public FoldStyle(String label, byte kind) {
        super();
        this.kind = kind;
        this.label = label;
    }

    @Override
    public String toString() {
        // Kinds 0 and 1 print the bare label; any other kind, possible only through the public
        // constructor, falls back to Object's default class-and-hash text.
        switch (kind) {
            case 0:
            case 1:
                return label;
            default:
                return super.toString();
        }
    }

    static {
        FOLD = new FoldStyle("FOLD", (byte) 0);
        HINGE = new FoldStyle("HINGE", (byte) 0);
        TINK = new FoldStyle("TINK", (byte) 1);
        CRUNCHY = new FoldStyle("CRUNCHY", (byte) 1);
        NO_PREFIX = new FoldStyle("NO_PREFIX", (byte) 1);
    }
}
