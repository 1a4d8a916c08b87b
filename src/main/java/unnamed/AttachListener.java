package unnamed;

import android.view.View;

/**
 * Listens to a view being attached to and detached from its window.
 */
public interface AttachListener extends View.OnAttachStateChangeListener {
}
