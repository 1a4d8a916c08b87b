package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * Hears the window insets handed to a view (androidx's insets listener under the app's name).
 */
public interface WindowInsetsHandler extends OnApplyWindowInsetsListener {
}
