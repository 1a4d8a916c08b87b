package unnamed;

import android.graphics.Typeface;

/** The answer to a font request: code 0 with the typeface, or the failure code. */
public final class FontRequestResult {
    /**
     * Both fields are final, so they are set together and only once.
     */
    public final int resultCode;
    public final Typeface typeface;

    public FontRequestResult(int resultCode, Typeface typeface) {
        this.resultCode = resultCode;
        this.typeface = typeface;
    }
}
