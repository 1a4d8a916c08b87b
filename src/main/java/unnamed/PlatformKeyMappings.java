package unnamed;

import android.view.KeyEvent;

/** The platform's shortcut modifier (Ctrl). */
public final class PlatformKeyMappings {
    public static final int metaState = KeyEvent.META_CTRL_ON;

    private PlatformKeyMappings() {
    }
}
