package unnamed;

import android.content.Context;

/** The action bar's navigation button as a drawer toggle sets it. */
public interface ActionBarDelegate {
    boolean isNavigationVisible();

    Context getThemedContext();

    void setNavigationIcon(android.graphics.drawable.Drawable callback, int position);

    void setNavigationDescription(int position);
}
