/*
 * Bubble overlay that draws a single line of text. setText measures the string with the overlay's
 * TextPaint and sizes the inherited bounds to the text plus padding, and draw paints it at the
 * canvas origin.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.miberen.sovietmaps.free.R;

import kotlin.text.StringsKt;

public final class TextOverlay extends BubbleDrawer {
    public String text;
    public final TextPaint textPaint;
    public final Rect textBounds = new Rect();

    public TextOverlay(Context context, String text, float textSize, int textColor, int i2, HorizontalAlign horizontalAlign, VerticalPosition verticalPosition, float padding) {
        super(context, i2, horizontalAlign, verticalPosition, padding);
        TextPaint textPaint2 = new TextPaint();
        textPaint2.setColor(textColor);
        textPaint2.setAntiAlias(true);
        textPaint2.setTextSize(textSize);
        textPaint2.setTextAlign(Paint.Align.LEFT);
        this.textPaint = textPaint2;
        if (text != null) {
            setText(text);
        }
    }

    /**
     * Bit 2 of the mask drops the text, bit 0x20 centres horizontally and bit 0x40 centres
     * vertically, and other bits are ignored. Padding always comes from the dp3 dimension
     * resource.
     */
    public TextOverlay(Context context, String text, float textSize, int textColor, int i2, HorizontalAlign horizontalAlign, VerticalPosition verticalPosition, int defaultsMask) {
        this(context, (defaultsMask & 2) != 0 ? null : text, textSize, textColor, i2,
                (defaultsMask & 0x20) != 0 ? HorizontalAlign.CENTER : horizontalAlign,
                (defaultsMask & 0x40) != 0 ? VerticalPosition.CENTER : verticalPosition,
                context.getResources().getDimension(R.dimen.dp3));
    }

    @Override
    public boolean hasText() {
        String str = this.text;
        return (str == null || StringUtils.isBlank(str)) ? false : true;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Insetting by a negative padding widens each side by that padding: 40 by 10 text with padding
     * 3 gives 46 by 16 bounds, so halfWidth is 23 and halfHeight is 8.
     */
    public final void measureText(String str) {
        this.textPaint.getTextBounds(str, 0, str.length(), this.textBounds);
        RectF rectF = this.bounds;
        rectF.set(this.textBounds);
        float f = this.padding;
        rectF.inset(-f, -f);
        this.halfWidth = rectF.width() / 2.0f;
        this.halfHeight = rectF.height() / 2.0f;
    }

    /**
     * Remeasures only when the text actually changes, comparing case-sensitively. Setting null
     * clears the text but leaves the last measured bounds in place.
     */
    public final void setText(String str) {
        String str2 = this.text;
        if (str2 == null || !StringsKt.equals(str2, str, false)) {
            if (str != null) {
                measureText(str);
            }
            this.text = str;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Left alignment at (0, 0) puts the text's start at x 0 and its baseline at y 0. Nothing
        // is drawn when the text is null.
        String str = this.text;
        if (str != null) {
            canvas.drawText(str, 0.0f, 0.0f, this.textPaint);
        }
    }
}
