package unnamed;

import android.graphics.Typeface;

/** Hears that a typeface finished loading. */
public interface FontCallback {
    /**
     * Gets a loaded typeface; FontErrorTask logs failed requests instead.
     */
    void applyTypeface(Typeface typeface);
}
