package unnamed;

import android.view.View;

/** Takes the window insets a view is given and answers the insets left for its children. */
public interface InsetsListener {
    /**
     * The returned insets, not the given ones, are what the children receive.
     */
    WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets);
}
