/*
 * Applies image-view attributes and tinting: it loads a drawable from styled attributes, sets the
 * tint list and mode, and re-tints after the image changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class ImageViewHelper {
    public final ImageView imageView;
    public TintSettings tintList;
    public int resourceId = 0;

    public ImageViewHelper(final ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * A resource from index 1 is loaded only when the view has no drawable yet. Index 2 sets the
     * tint list and index 3 the tint mode. The attributes are obtained with the given
     * default-style argument n.
     */
    public final void loadFromAttributes(AttributeSet attrs, int n) {
        ImageView view = this.imageView;
        Context context = view.getContext();
        int[] styleable = ResourceStyles.appCompatImageView;
        StyledAttributes styled = StyledAttributes.obtain(context, attrs, styleable, n);
        TypedArray array = (TypedArray) styled.array;

        ViewAttributes.saveAttributes(view, view.getContext(), styleable, attrs, (TypedArray) styled.array, n);

        try {
            Drawable drawable = view.getDrawable();
            if (drawable == null) {
                int resId = array.getResourceId(1, -1);
                if (resId != -1) {
                    // A resource that fails to resolve leaves the view as it was.
                    drawable = ViewModelScopes.getDrawable(view.getContext(), resId);
                    if (drawable != null) {
                        view.setImageDrawable(drawable);
                    }
                }
            }

            if (drawable != null) {
                DrawableFixer.fix(drawable);
            }

            if (array.hasValue(2)) {
                view.setImageTintList(styled.getColorStateList(2));
            }

            if (array.hasValue(3)) {
                // The raw int is parsed with a null fallback, so an unknown value passes null to
                // setImageTintMode.
                view.setImageTintMode(DrawableFixer.parseTintMode(array.getInt(3, -1), null));
            }
        } finally {
            // Recycling in finally releases the styled attributes even when reading them throws.
            styled.recycle();
        }
    }

    /**
     * Re-tints the current drawable with tintList for the view's current drawable state. It does
     * nothing when there is no drawable or tintList is null.
     */
    public final void applyImageTint() {
        ImageView view = this.imageView;
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            DrawableFixer.fix(drawable);
        }

        if (drawable != null) {
            TintSettings tint = this.tintList;
            if (tint != null) {
                int[] state = view.getDrawableState();
                PorterDuff.Mode mode = ImageHelper.defaultMode;
                DrawableTinter.applyTint(drawable, tint, state);
            }
        }

    }

    /**
     * A resource id of 0 clears the image; any other id is resolved and set. In both cases tinting
     * is reapplied so the new drawable picks up tintList.
     */
    public final void setImageResourceCompat(int n) {
        ImageView view = imageView;
        if (n == 0) {
            view.setImageDrawable(null);
        } else {
            Drawable drawable = ViewModelScopes.getDrawable(view.getContext(), n);
            if (drawable != null) {
                DrawableFixer.fix(drawable);
            }

            view.setImageDrawable(drawable);
        }

        applyImageTint();
    }
}
