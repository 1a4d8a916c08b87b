/*
 * Constant defaults for a card: colour-scheme and typography keys plus sizes, with the title
 * colour sharing the selected colour's key.
 */
package unnamed;

public abstract class CardDefaults {
    public static final ColorSchemeKey selectedColor = ColorSchemeKey.Primary;
    public static final float strokeWidth = 3.0F;
    public static final ColorSchemeKey containerColor = ColorSchemeKey.Surface;
    public static final float minHeight = 48.0F;
    public static final ColorSchemeKey titleColor = selectedColor;
    public static final TypographyKey titleTextStyle = TypographyKey.TitleSmall;
}
