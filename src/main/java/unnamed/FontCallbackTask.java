/*
 * A runnable that hands a typeface to its callback when run.
 */
package unnamed;

import android.graphics.Typeface;

/** Hands a loaded typeface to its callback (a FontCallback). */
public final class FontCallbackTask implements Runnable {
    public final Object callback;
    public final Typeface typeface;
    public final byte kind;

    public FontCallbackTask(Object callback, Typeface typeface, byte kind) {
        this.callback = callback;
        this.typeface = typeface;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any callback that is not a FontCallback is ignored without an error.
        if (callback instanceof FontCallback) {
            ((FontCallback) callback).applyTypeface(typeface);
        }
    }
}
