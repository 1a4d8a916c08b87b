/*
 * Defines a drawing surface whose primitives take colors, offsets, sizes and radii packed into
 * longs, plus static helpers that fill in defaulted arguments before calling those primitives.
 * Each helper reads its own bit layout, where a set bit swaps the caller's argument for a fixed
 * default such as alpha 1.0, DefaultPaintStyle.instance, a zero offset or the space left from the
 * offset to the scope's edge. Two helpers bypass the interface and draw straight onto the canvas
 * of a wrapper's delegate, using a paint that delegate builds. Size and center are read from the
 * draw context on each call.
 */
package unnamed;

public interface DrawScope extends DrawScopeBase {
    // In the *Defaults helpers each set bit of mask replaces the matching argument with its default.
    static void drawPathDefaults(DrawScope drawScope, PathShape shape, long size, long dstSize, float alpha, PaintFilter filter, int mode, int mask) {
        if ((mask & 16) != 0) {
            // Bit 16 makes the destination size equal to the source size.
            dstSize = size;
        }
        // Bits 32 and 512 default alpha to 1.0 and mode to 1; the offset passed on is always 0.
        drawScope.drawPath(shape, 0L, size, dstSize, (mask & 32) != 0 ? 1.0f : alpha, filter, (mask & 512) != 0 ? 1 : mode);
    }

    static void drawRectDefaults(DrawScope drawScope, long color, long topLeft, long size, long radius, PaintStyle style, int mask) {
        if ((mask & 2) != 0) {
            // A zero long packs x = 0.0f and y = 0.0f, since both halves are the bits of positive
            // zero.
            topLeft = 0;
        }
        drawScope.drawRect(color, topLeft, size, radius, style);
    }

    static void drawOvalDefaults(DrawScope drawScope, long color, long topLeft, long size, int mask) {
        if ((mask & 2) != 0) {
            topLeft = 0;
        }
        // Forwards to drawLine; bit 4 replaces size with the space between topLeft and the scope's
        // size, and bit 64 turns the mode into 3.
        drawScope.drawLine(color, topLeft, (mask & 4) != 0 ? subtractOffsets(drawScope.getSize(), topLeft) : size, (mask & 64) != 0 ? 3 : 0);
    }

    static void drawArcDefaults(DrawScope drawScope, long color, float start, float sweep, long topLeft, long size, float alpha, PaintStyle style, int mask) {
        // Only bit 64 is honoured here; start, sweep, topLeft, size and style pass through
        // unchanged.
        drawScope.drawArc(color, start, sweep, topLeft, size, (mask & 64) != 0 ? 1.0f : alpha, style);
    }

    static void drawImageDefaults(DrawScope drawScope, PaintBrush brush, long topLeft, long size, float alpha, PaintStyle style, int mask) {
        if ((mask & 2) != 0) {
            topLeft = 0;
        }
        long offset = topLeft;
        // Bit 4 sizes the image to fill from offset to the scope's far corner, so a 100x80 scope
        // with offset (10,20) gives (90,60); bits 8 and 16 default alpha and style.
        drawScope.drawImage(brush, offset, (mask & 4) != 0 ? subtractOffsets(drawScope.getSize(), offset) : size, (mask & 8) != 0 ? 1.0f : alpha, (mask & 16) != 0 ? DefaultPaintStyle.instance : style);
    }

    static void drawPainterDefaults(DrawScope drawScope, DrawShape shape, long color, float alpha, PaintStyle style, int mask) {
        drawScope.drawPainter(shape, color, (mask & 4) != 0 ? 1.0f : alpha, (mask & 8) != 0 ? DefaultPaintStyle.instance : style);
    }

    // Both values pack two floats: the x bits in the high half, the y bits in the low half.
    static long subtractOffsets(long first, long second) {
        // Unpacks each half to a float and subtracts per axis, so (100,80) minus (10,20) yields
        // (90,60).
        float dx = Float.intBitsToFloat((int) (first >> 32)) - Float.intBitsToFloat((int) (second >> 32));
        float dy = Float.intBitsToFloat((int) (first & 4294967295L)) - Float.intBitsToFloat((int) (second & 4294967295L));
        // The y bits are masked to 32 bits so a negative dy does not sign-extend over the x half.
        return (Float.floatToRawIntBits(dy) & 4294967295L) | ((long) Float.floatToRawIntBits(dx) << 32);
    }

    static void drawImageWithDefaults(DrawScope drawScope, DrawShape shape, PaintBrush brush, float alpha, StrokeStyle stroke, int mask) {
        // Bits 4, 8 and 32 default alpha to 1.0, the style to DefaultPaintStyle.instance and the
        // mode to 3.
        drawScope.drawImageRect(shape, brush, (mask & 4) != 0 ? 1.0f : alpha, (mask & 8) != 0 ? DefaultPaintStyle.instance : stroke, (mask & 32) != 0 ? 3 : 0);
    }

    static void drawCircleDefaults(DrawScope drawScope, long color, float radius, long center, PaintStyle style, int mask) {
        // Bit 4 centers the circle on the scope's current center instead of the given one.
        drawScope.drawCircle(color, radius, (mask & 4) != 0 ? drawScope.getCenter() : center, (mask & 16) != 0 ? DefaultPaintStyle.instance : style);
    }

    static void drawImageRectDefaults(DrawScopeWrapper wrapper, PaintBrush brush, long topLeft, long size, long radius, PaintStyle style, int mask) {
        if ((mask & 2) != 0) {
            topLeft = 0;
        }
        long offset = topLeft;
        // Extent is computed as in drawImageDefaults, but from the wrapper's delegate size.
        long extent = (mask & 4) != 0 ? subtractOffsets(wrapper.delegate.getSize(), offset) : size;
        PaintStyle paintStyle = (mask & 32) != 0 ? DefaultPaintStyle.instance : style;
        CanvasScope scope = wrapper.delegate;
        DrawCanvas canvas = scope.drawParams.canvas;
        // Converts offset and extent to left, top, right and bottom, where right = x + width and
        // bottom = y + height, so offset (10,20) and extent (90,60) give the box 10,20,100,80; the
        // radius long supplies the x and y corner radii.
        canvas.drawRoundRect(Float.intBitsToFloat((int) (offset >> 32)), Float.intBitsToFloat((int) (offset & 4294967295L)), Float.intBitsToFloat((int) (extent >> 32)) + Float.intBitsToFloat((int) (offset >> 32)), Float.intBitsToFloat((int) (extent & 4294967295L)) + Float.intBitsToFloat((int) (offset & 4294967295L)), Float.intBitsToFloat((int) (radius >> 32)), Float.intBitsToFloat((int) (radius & 4294967295L)), scope.obtainPaint(brush, paintStyle, 1.0f, null, 3, 1));
    }

    static void drawPathSimple(DrawScopeWrapper wrapper, PathShape shape, PaintFilter filter) {
        CanvasScope scope = wrapper.delegate;
        // The paint is built with no brush, the default style, alpha 1.0 and the given filter.
        scope.drawParams.canvas.drawPath(shape, scope.obtainPaint(null, DefaultPaintStyle.instance, 1.0f, filter, 3, 1));
    }

    static void drawPointsDefaults(DrawScope drawScope, long color, long start, long end, float width, int cap, int mask) {
        // Bit 16 resets the cap to 0.
        drawScope.drawPoints(color, start, end, width, (mask & 16) != 0 ? 0 : cap);
    }

    void drawArc(long color, float start, float sweep, long topLeft, long size, float alpha, PaintStyle style);

    void drawCircle(long color, float radius, long center, PaintStyle style);

    void drawImage(PaintBrush brush, long topLeft, long size, float alpha, PaintStyle style);

    void drawImageRect(DrawShape shape, PaintBrush brush, float alpha, PaintStyle style, int mode);

    void drawLine(long color, long topLeft, long size, int mode);

    void drawPainter(DrawShape shape, long color, float alpha, PaintStyle style);

    void drawPath(PathShape shape, long offset, long size, long dstSize, float alpha, PaintFilter filter, int mode);

    void drawPoints(long color, long start, long end, float width, int cap);

    void drawRect(long color, long topLeft, long size, long radius, PaintStyle style);

    DrawEnvironment getDrawContext();

    LayoutDirectionMode getLayoutDirection();

    default long getCenter() {
        return SizeUtils.center(getDrawContext().getSize());
    }

    default long getSize() {
        return getDrawContext().getSize();
    }
}
