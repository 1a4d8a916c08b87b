package unnamed;

import android.graphics.Typeface;

/** A text view's requested font: pending until loaded, then its typeface, in the view's style. */
public final class FontState {
    /**
     * Starts pending, and typeface stays null until loading finishes.
     */
    public boolean pending = true;
    public Typeface typeface;
    public int style;
}
