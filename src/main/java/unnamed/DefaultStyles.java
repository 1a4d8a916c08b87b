/*
 * Holds three shared constants that alias the accent, primary and secondary StyleVariant values.
 */
package unnamed;

public abstract class DefaultStyles {
    public static final StyleVariant accentStyle = StyleVariant.ACCENT;
    public static final StyleVariant primaryStyle = StyleVariant.PRIMARY;
    public static final StyleVariant secondaryStyle = StyleVariant.SECONDARY;
}
