package unnamed;

import android.content.Context;

/** The action bar's navigation button as a drawer toggle sets it. */
public interface ActionBarDelegate {
    boolean isNavigationVisible();

    Context getThemedContext();

    void setNavigationIcon(IndicatorDrawable callback, int position);

    void setNavigationDescription(int position);
}
