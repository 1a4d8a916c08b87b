package com.miberen.ui.view;

/**
 * Hears the colour picked in a {@link ColorPaletteView}.
 */
public interface OnColorSelectListener {
    void onColorSelected(int color);
}
