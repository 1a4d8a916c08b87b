/*
 * Sets a text view's font variation settings while holding one shared static lock, serialising
 * such calls.
 */
package unnamed;

import android.widget.TextView;

/** Font changes of text views. */
public final class TextViewFontUtil {
    public static final FontLock lock = new FontLock();

    public static void setVariationSettings(TextView view, String settings) {
        synchronized (lock) {
            view.setFontVariationSettings(settings);
        }
    }
}
