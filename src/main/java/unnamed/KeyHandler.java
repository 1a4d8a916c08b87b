package unnamed;

import android.view.KeyEvent;

/** Maps key presses to text field actions. */
public interface KeyHandler {
    /**
     * One action per key event; how keys map is up to the implementation.
     */
    EditorAction mapKeyToAction(KeyEvent event);
}
