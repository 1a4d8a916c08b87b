package unnamed;

import android.view.View;

/**
 * The view an input connection is made for (DispatchTask kind 3).
 */
public final class ViewContext {
    /**
     * Starts null and may be reassigned, so readers must handle null.
     */
    public View view;
}
