/*
 * Holds the drawing parameters of a line: name, dash pattern and color, stroke and fill brushes,
 * widths, alpha, cap, join, dash offset and lengths, and miter limit. equals and hashCode both
 * cover all fourteen fields, so two separately built styles with the same values compare equal and
 * hash alike.
 */
package unnamed;

import java.util.List;

public final class PolylineStyle extends ky5 {
    public final String name;
    public final List dashPattern;
    public final int dashColor;
    public final i60 strokeBrush;
    public final float strokeWidth;
    public final i60 fillBrush;
    public final float fillAlpha;
    public final float outlineWidth;
    public final int cap;
    public final int join;
    public final float dashOffset;
    public final float dashLength;
    public final float gapLength;
    public final float miterLimit;

    public PolylineStyle(String name, List dashPattern, int dashColor, i60 strokeBrush, float strokeWidth, i60 fillBrush, float fillAlpha, float outlineWidth, int cap, int join, float dashOffset, float dashLength, float gapLength, float miterLimit) {
        this.name = name;
        this.dashPattern = dashPattern;
        this.dashColor = dashColor;
        this.strokeBrush = strokeBrush;
        this.strokeWidth = strokeWidth;
        this.fillBrush = fillBrush;
        this.fillAlpha = fillAlpha;
        this.outlineWidth = outlineWidth;
        this.cap = cap;
        this.join = join;
        this.dashOffset = dashOffset;
        this.dashLength = dashLength;
        this.gapLength = gapLength;
        this.miterLimit = miterLimit;
    }

    @Override
    public final boolean equals(Object other) {
        // Returns true for the same instance. Otherwise it is true only when the other object's
        // class is exactly PolylineStyle and every field matches. Floats are compared with !=, so
        // a NaN field makes a copy unequal. name is dereferenced directly, so a null name throws.
        return !(this == other) && (other == null || !(PolylineStyle.class == other.getClass()) || !this.name.equals(((PolylineStyle) other).name) || !StringUtils2.areEqual(this.strokeBrush, ((PolylineStyle) other).strokeBrush) || this.strokeWidth != ((PolylineStyle) other).strokeWidth || !StringUtils2.areEqual(this.fillBrush, ((PolylineStyle) other).fillBrush) || this.fillAlpha != ((PolylineStyle) other).fillAlpha || this.outlineWidth != ((PolylineStyle) other).outlineWidth || this.cap != ((PolylineStyle) other).cap || this.join != ((PolylineStyle) other).join || this.dashOffset != ((PolylineStyle) other).dashOffset || this.dashLength != ((PolylineStyle) other).dashLength || this.gapLength != ((PolylineStyle) other).gapLength || this.miterLimit != ((PolylineStyle) other).miterLimit || dashColor != ((PolylineStyle) other).dashColor || !StringUtils2.areEqual(this.dashPattern, ((PolylineStyle) other).dashPattern)) ? false : true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the name's hash, so a null name throws here too.
        int h = this.name.hashCode() * 31;
        h = StringFormatter.mixHash(this.dashPattern, h, 31);
        i60 brush = this.strokeBrush;
        // A null brush adds 0 before the next multiply by 31; the fill brush is treated the same
        // way.
        h = HashUtils.mixFloat((h + (brush != null ? brush.hashCode() : 0)) * 31, this.strokeWidth, 31);
        i60 brush2 = this.fillBrush;
        h = HashUtils.mixFloat(HashUtils.mixFloat((h + (brush2 != null ? brush2.hashCode() : 0)) * 31, this.fillAlpha, 31), this.outlineWidth, 31);
        h = HashUtils.mixInt(this.cap, h, 31);
        h = HashUtils.mixFloat(HashUtils.mixFloat(HashUtils.mixFloat(HashUtils.mixFloat(HashUtils.mixInt(this.join, h, 31), this.dashOffset, 31), this.dashLength, 31), this.gapLength, 31), this.miterLimit, 31);
        // dashColor is added last without a further multiply by 31.
        return Integer.hashCode(this.dashColor) + h;
    }
}
