package unnamed;

import java.util.List;

/** A drawn path of a vector image: its data and stroke and fill, and what needs redoing. */
public class ContentNode {
    /** The path's fill rule (0 non-zero, 1 even-odd). */
    public static final class FillPath {
        public int fillType;

        public void setFillType(int fillType) {
            this.fillType = fillType;
        }
    }

    public final FillPath path = new FillPath();
    public List dashPattern;
    public boolean patternDirty;
    public Object strokeBrush;
    public float strokeWidth;
    public Object fillBrush;
    /**
     * Fills start fully opaque.
     */
    public float fillAlpha = 1f;
    public float outlineWidth;
    public int cap;
    public int join;
    public float dashOffset;
    public float dashLength;
    public float gapLength;
    /**
     * 4 is the usual default miter limit.
     */
    public float miterLimit = 4f;
    public boolean strokeDirty;
    public boolean trimDirty;
    public boolean invalidated;

    /**
     * Sets only this flag; the stroke, trim and pattern flags are left as they are.
     */
    public void invalidate() {
        invalidated = true;
    }
}
