/*
 * Wraps an Android Drawable as a Compose painter. The constructor stores the intrinsic size in a
 * state value, or the unspecified marker when either intrinsic dimension is negative, and sets
 * bounds to that size only when both are known. Alpha, colour filter and layout direction are
 * forwarded to the drawable, and drawContent resizes it to the draw area before drawing into the
 * native canvas. startAndAttach and stopAndDetach form a pair: the first installs the callback,
 * makes the drawable visible and starts it if it is animatable, and the second undoes these steps;
 * onForgotten runs the second.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public final class DrawableWrapperPainter extends PainterBase implements RememberCallbacks {
    public final MutableStateValue alphaState;

    public final LazyProvider callbackState;

    public final MutableStateValue sizeState;

    public final Drawable drawable;

    public DrawableWrapperPainter(Drawable drawable) {
        super();
        drawable.getClass();
        this.drawable = drawable;
        this.alphaState = ComposeUtils.mutableStateOf(0);
        LazyValue sharedLazy = DrawablePainterSupport.sharedLazy;
        // 9205357640488583168L packs two NaN floats and marks an unspecified size
        this.sizeState = ComposeUtils.mutableStateOf(new PackedSize(drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0 ? SizeUtils.sizeOf(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) : 9205357640488583168L));
        // Holds the Drawable.Callback, produced by a LazyProvider from a tagged lambda over this
        // painter; startAndAttach installs its value as the drawable's callback.
        this.callbackState = new LazyProvider(new TaggedLambda(this, (byte) 7));
        if (drawable.getIntrinsicWidth() < 0 || drawable.getIntrinsicHeight() < 0) {
            return;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    @Override
    public final boolean applyAlpha(float f) {
        // Maps alpha from 0..1 onto 0..255 by scaling, rounding and clamping. For example, 0.4f
        // gives 102, and 1.2f gives 306, which is clamped to 255.
        this.drawable.setAlpha(RangeUtil.coerceIn(RoundUtil.roundToInt(f * 255.0f), 0, 255));
        return true;
    }

    @Override
    public final boolean applyColorFilter(ColorFilterHolder colorFilterHolder) {
        // A null holder passes null, which clears any filter on the drawable.
        ColorFilter filter = colorFilterHolder != null ? colorFilterHolder.filter : null;
        this.drawable.setColorFilter(filter);
        return true;
    }

    @Override
    public final void applyLayoutDirection(LayoutDirection layoutDirection) {
        layoutDirection.getClass();
        int ordinal = layoutDirection.ordinal();
        Drawable drawable = this.drawable;
        // Ordinal 0 sets platform direction 0 (left to right) and ordinal 1 sets direction 1
        // (right to left); any other ordinal goes to DrawerErrors.raise.
        if (ordinal != 0) {
            if (ordinal != 1) {
                DrawerErrors.raise();
                return;
            } else {
                drawable.setLayoutDirection(1);
                return;
            }
        }
        drawable.setLayoutDirection(0);
    }

    @Override
    public final void drawContent(DrawScope drawScope) {
        drawScope.getClass();
        DrawCanvas canvas = drawScope.getDrawContext().getCanvas();
        ((Number) this.alphaState.getValue()).intValue();
        // Bounds follow the current draw size on each draw, rounded to whole pixels, so the
        // intrinsic bounds set in the constructor hold only until the first draw.
        int width = RoundUtil.roundToInt(PackedSize.width(drawScope.getSize()));
        int height = RoundUtil.roundToInt(PackedSize.height(drawScope.getSize()));
        Drawable drawable = this.drawable;
        drawable.setBounds(0, 0, width, height);
        // save and restore bracket the draw. restore also runs when drawing throws, before the
        // throwable is rethrown, which keeps the canvas save stack balanced.
        try {
            canvas.save();
            Canvas emptyCanvas = CanvasDefaults.emptyCanvas;
            drawable.draw(((AndroidDrawCanvas) canvas).nativeCanvas);
            canvas.restore();
        } catch (Throwable th) {
            canvas.restore();
            throw th;
        }
    }

    @Override
    public final long getSize() {
        // Returns the packed size fixed in the constructor: either the intrinsic size or the
        // unspecified marker.
        return ((PackedSize) this.sizeState.getValue()).packed;
    }

    @Override
    public final void onForgotten() {
        stopAndDetach();
    }

    @Override
    public final void startAndAttach() {
        Object value = this.callbackState.getValue();
        Drawable drawable = this.drawable;
        drawable.setCallback((Drawable.Callback) value);
        drawable.setVisible(true, true);
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    public final void stopAndDetach() {
        Drawable drawable = this.drawable;
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        drawable.setVisible(false, false);
        drawable.setCallback(null);
    }
}
