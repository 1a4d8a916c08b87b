package unnamed;

import android.graphics.Typeface;

/** Told when a font requested for a view has loaded. */
public abstract class TypefaceCallback {
    public abstract void onFontLoaded(Typeface typeface);
}
