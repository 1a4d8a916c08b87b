package unnamed;

import android.graphics.Typeface;

/** Makes typefaces for a weight and style, by default or for a named family. */
public interface TypefaceFactory {
    Typeface createDefault(FontStyleSpec weight, int style);

    Typeface createNamed(FontFamilyName family, FontStyleSpec weight, int style);
}
