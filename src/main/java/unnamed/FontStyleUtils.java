package unnamed;

import android.graphics.Typeface;

/** The platform typeface style of a font weight and style (bold from weight 600, italic style 1). */
public final class FontStyleUtils {
    private FontStyleUtils() {
    }

    public static int toTypefaceStyle(FontStyleSpec weight, int style) {
        // Weights of 600 and up count as bold, e.g. 500 is normal and 700 bold; only style 1 means
        // italic.
        boolean bold = weight.value >= 600;
        boolean italic = style == 1;
        if (bold && italic) {
            return Typeface.BOLD_ITALIC;
        }
        if (bold) {
            return Typeface.BOLD;
        }
        return italic ? Typeface.ITALIC : Typeface.NORMAL;
    }
}
