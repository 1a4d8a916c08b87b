package unnamed;

import android.graphics.Typeface;

/** Something drawn with a typeface that may arrive later. */
public interface TypefaceTarget {
    /** Takes the typeface; true if it differs from the one in use. */
    boolean setTypefaceIfChanged(Typeface typeface);

    /** Measures again after the typeface changed. */
    void recalculate(boolean force);
}
