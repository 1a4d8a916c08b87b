/*
 * Shape state that carries a RectF alongside the base ShapeModel state. newDrawable returns a
 * RectShapeDrawable bound to this state and invalidates it so that it redraws. The copy
 * constructor shares the same RectF instance rather than copying it.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectShapeState extends ShapeState {

    public final RectF rect;

    @Override
    public final Drawable newDrawable() {
        RectShapeDrawable drawable = new RectShapeDrawable(this);
        drawable.rectState = this;
        drawable.invalidateSelf();
        return drawable;
    }

    public RectShapeState(ShapeModel other, RectF rect) {
        super(other);
        this.rect = rect;
    }

    public RectShapeState(RectShapeState orig) {
        super(orig);
        this.rect = orig.rect;
    }
}
