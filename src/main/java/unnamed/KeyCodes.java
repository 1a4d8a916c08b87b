package unnamed;

import android.view.KeyEvent;

/** Packs key codes into key values: the code in the upper 32 bits. */
public final class KeyCodes {
    private KeyCodes() {
    }

    public static long fromKeyCode(int keyCode) {
        // Cast first, since an int shifted by 32 is unchanged. E.g. code 29 gives 124554051584.
        return (long) keyCode << 32;
    }

    public static long fromEvent(KeyEvent event) {
        return fromKeyCode(event.getKeyCode());
    }
}
