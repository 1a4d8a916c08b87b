package unnamed;

/** The colours of a surface or button: container, content and their disabled forms (ARGB). */
public final class ContentColorProvider {
    public final long containerColor;
    public final long contentColor;
    public final long disabledContainerColor;
    public final long disabledContentColor;

    public ContentColorProvider(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.disabledContainerColor = disabledContainerColor;
        this.disabledContentColor = disabledContentColor;
    }

    /** The scheme's defaults: primary container with its "on" colour, disabled at 38% alpha. */
    public static ContentColorProvider defaultColors(Colors colors) {
        // The disabled container is onSurface at 12% alpha, and the disabled content is onSurface
        // at 38%.
        return new ContentColorProvider(colors.primary, colors.onPrimary,
                ColorValues.alpha(colors.onSurface, 0.12f), ColorValues.alpha(colors.onSurface, 0.38f));
    }

    /**
     * Returns a new instance and leaves this one unchanged, so defaults can be shared.
     */
    public ContentColorProvider withColors(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor) {
        return new ContentColorProvider(containerColor, contentColor, disabledContainerColor, disabledContentColor);
    }
}
