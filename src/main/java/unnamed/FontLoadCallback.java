/*
 * Applies a loaded typeface to a text view held through a weak reference, so the view can be
 * collected while loading runs. On API 28 and later, when fontVariationWeight is not -1, the
 * typeface is first rebuilt with that weight, and the bit with value 2 in weight is passed as a
 * flag. Nothing changes unless fontState.pending is set; then the typeface is stored there and
 * applied with the saved style if the view still exists.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FontLoadCallback extends TypefaceCallback {
    public final FontState fontState;
    public final int fontVariationWeight;
    public final WeakReference<TextView> viewRef;
    public final int weight;

    public FontLoadCallback(FontState fontState, int i, int i2, WeakReference<TextView> weakReference) {
        this.fontState = fontState;
        this.fontVariationWeight = i;
        this.weight = i2;
        this.viewRef = weakReference;
    }

    @Override // unnamed.TypefaceCallback
    public final void onFontLoaded(Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 28 && this.fontVariationWeight != -1) {
            int i = this.weight;
            typeface = FontVariation.applyVariation(typeface, this.fontVariationWeight, (i & 2) != 0);
        }
        FontState fontState = this.fontState;
        if (fontState.pending) {
            fontState.typeface = typeface;
            TextView textView = this.viewRef.get();
            if (textView != null) {
                // An attached view is updated through a runnable posted to its message queue
                // rather than inside this callback; a detached view is set directly, with any
                // variation settings cleared before setTypeface and restored after it.
                if (textView.isAttachedToWindow()) {
                    textView.post(new DispatchRunnable3(textView, typeface, fontState.style, (byte) 0));
                    return;
                }
                FontLock fontLock = TextViewFontUtil.lock;
                String fontVariationSettings = textView.getFontVariationSettings();
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    TextViewFontUtil.setVariationSettings(textView, null);
                }
                textView.setTypeface(typeface, fontState.style);
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    TextViewFontUtil.setVariationSettings(textView, fontVariationSettings);
                }
            }
        }
    }
}
