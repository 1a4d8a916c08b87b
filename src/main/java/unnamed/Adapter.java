package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/** Roles of the merged CompositeAdapter: a window-insets listener and a filter row's selection hook. */
public interface Adapter {
    /**
     * Returns the insets to pass on to child views.
     */
    WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets);

    void onSelectionChanged();
}
