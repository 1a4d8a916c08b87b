/*
 * Measures a LayoutSpec's text with one reused Paint. Width is the advance rounded up (40.2 gives
 * 41). Height is the tight glyph bounds.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;

/** Measures text as it will be laid out. */
public final class TextLayoutHelper {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public android.util.Size measure(LayoutSpec spec) {
        paint.setTextSize(spec.textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(spec.text, 0, spec.text.length(), bounds);
        return new android.util.Size((int) Math.ceil(paint.measureText(spec.text)), bounds.height());
    }
}
