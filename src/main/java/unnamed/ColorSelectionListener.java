package unnamed;

/**
 * Hears the colour picked in a {@link ColorPaletteDialogFragment}.
 */
public interface ColorSelectionListener {
    /**
     * Gets either the colour picked from the palette or the default colour.
     */
    void onColorSelected(int color);
}
