package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A compass view that points at a target: whether a target is active (the arrow is filled then) and
 * the icon beside it that shows where the heading comes from.
 */
public abstract class BaseDirectionView extends BaseCompassView {
    /**
     * Only a getter is offered; the field is public, and whoever sets it decides whether the arrow
     * is filled.
     */
    public boolean hasActiveTarget;
    /**
     * Null until it is set; the view does not create one itself.
     */
    public ImageView sourceIndicatorView;

    public BaseDirectionView(Context context, AttributeSet attrs, boolean registerSensorListener) {
        super(context, attrs, registerSensorListener);
    }

    public final boolean getHasActiveTarget() {
        return hasActiveTarget;
    }

    public final ImageView getSourceIndicatorView() {
        return sourceIndicatorView;
    }

    public final void setSourceIndicatorView(ImageView view) {
        this.sourceIndicatorView = view;
    }
}
