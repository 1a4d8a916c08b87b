package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Where a drawer toggle shows its indicator: the toolbar's navigation icon and description.
 */
public interface ToggleDelegate {
    Context getContext();

    void setContentDescription(int resId);

    boolean isNavigationVisible();

    /**
     * The icon and its description are set together. contentDescRes is a string resource id.
     */
    void setActionBarUpIndicator(Drawable indicator, int contentDescRes);
}
