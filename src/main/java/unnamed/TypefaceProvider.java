package unnamed;

import android.graphics.Typeface;

/** Makes typefaces for a font style, by default family or by name. */
public interface TypefaceProvider {
    Typeface createTypefaceForStyle(FontStyleSpec fontStyleSpec, int style);

    Typeface createNamed(FontFamilyName family, FontStyleSpec fontStyleSpec, int style);
}
