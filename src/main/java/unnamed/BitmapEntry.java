/*
 * Wraps one bitmap so a BitmapCache can store it under a name.
 */
package unnamed;

import android.graphics.Bitmap;

/** A cached bitmap. */
public final class BitmapEntry {
    public final Bitmap bitmap;

    public BitmapEntry(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
