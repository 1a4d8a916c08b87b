/*
 * Shared defaults: a size read from SizeTokens.DEFAULT when the class loads, and fixed insets.
 */
package unnamed;

public abstract class Dimens {
    public static final float DEFAULT_SIZE;
    public static final Insets2 DEFAULT_INSETS = new Insets2(12, 0.0f, 12, 0.0f);

    static {
        DEFAULT_SIZE = SizeTokens.DEFAULT;
    }
}
