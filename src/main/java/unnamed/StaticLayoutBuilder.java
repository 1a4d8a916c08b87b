/*
 * Holds text-layout settings with ready defaults and turns them into a StaticLayout through
 * StaticLayout.Builder. Callers set the public fields after construction and then call build.
 * build clamps the width, ellipsizes single-line text, and fits end to the resulting text. It
 * passes only non-default spacing and hyphenation on to the builder, and can copy a break strategy
 * from a TextInputLayout.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class StaticLayoutBuilder {
    public boolean isRtl;
    public LayoutCallback callback;
    public CharSequence text;
    public final TextPaint paint;
    public final int width;
    public int end;
    public Layout.Alignment alignment;
    public int maxLines;
    public float lineSpacingAdd;
    public float lineSpacingMultiplier;
    public int hyphenationFrequency;
    public boolean includePad;
    public TextUtils.TruncateAt ellipsizeAt;

    /**
     * The defaults are: end at the full text length, unlimited lines, normal alignment, no extra
     * line spacing, hyphenation frequency 1, padding included and no ellipsizing.
     */
    public StaticLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        this.end = text.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.lineSpacingAdd = 0.0f;
        this.lineSpacingMultiplier = 1.0f;
        this.hyphenationFrequency = 1;
        this.includePad = true;
        this.ellipsizeAt = null;
    }

    public final StaticLayout build() {
        if (this.text == null) {
            this.text = "";
        }
        // A negative width is clamped to 0.
        int max = Math.max(0, this.width);
        CharSequence charSequence = this.text;
        int lines = this.maxLines;
        TextPaint textPaint = this.paint;
        // Single-line text is ellipsized to the width before layout. end is then clamped to the
        // possibly shorter result, so a 40-character text shortened to 12 gives end 12.
        if (lines == 1) {
            charSequence = TextUtils.ellipsize(charSequence, textPaint, (float) max, this.ellipsizeAt);
        }
        this.end = Math.min(charSequence.length(), this.end);
        int endIndex = this.end;
        // Right-to-left single-line text uses ALIGN_OPPOSITE. build writes this and end back into
        // the fields, so later builds keep both.
        if (this.isRtl && this.maxLines == 1) {
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(charSequence, 0, endIndex, textPaint, max);
        builder.setAlignment(this.alignment);
        builder.setIncludePad(this.includePad);
        builder.setTextDirection(this.isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        TextUtils.TruncateAt truncateAt = this.ellipsizeAt;
        if (truncateAt != null) {
            builder.setEllipsize(truncateAt);
        }
        builder.setMaxLines(this.maxLines);
        float f = this.lineSpacingAdd;
        // Spacing is set only when it differs from add 0 and multiplier 1.
        if (!(f == 0.0f && this.lineSpacingMultiplier == 1.0f)) {
            builder.setLineSpacing(f, this.lineSpacingMultiplier);
        }
        // Hyphenation is applied only when more than one line is allowed.
        if (this.maxLines > 1) {
            builder.setHyphenationFrequency(this.hyphenationFrequency);
        }
        LayoutCallback layoutCallback = this.callback;
        // The callback must be a TaggedListener whose target is a TextInputLayout; the break
        // strategy comes from that layout's v field.
        if (layoutCallback != null) {
            TextInputLayout textInputLayout = (TextInputLayout) ((TaggedListener) layoutCallback).target;
            int[][] states = TextInputLayout.E0;
            builder.setBreakStrategy(textInputLayout.v.getBreakStrategy());
        }
        return builder.build();
    }
}
