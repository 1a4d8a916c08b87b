package unnamed;

import android.graphics.Typeface;

/** A typeface at another weight (API 28 and later). */
public final class FontVariation {
    public static Typeface applyVariation(Typeface typeface, int weight, boolean italic) {
        // This overload of Typeface.create needs API 28 and a weight from 1 to 1000.
        return Typeface.create(typeface, weight, italic);
    }
}
