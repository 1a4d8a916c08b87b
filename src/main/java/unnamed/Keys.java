/*
 * Named packed values for the keys that text editing reacts to. Each is built by
 * KeyCodes.fromKeyCode, so the platform key code sits in the upper 32 bits and the lower 32 bits
 * are zero. matches compares two packed values by plain equality.
 */
package unnamed;

import android.view.KeyEvent;

/** Keys as packed key values (the key code in the upper 32 bits). */
public final class Keys {
    /**
     * For example, a key code of 5 packs to 5 × 2^32 = 21474836480.
     */
    public static final long A = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_A);
    public static final long BACKSLASH = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_BACKSLASH);
    /**
     * BACKSPACE holds the platform's DEL code and FORWARD_DELETE its FORWARD_DEL code, so the
     * names follow the editing action, not the platform name.
     */
    public static final long BACKSPACE = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_DEL);
    public static final long C = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_C);
    public static final long COPY = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_COPY);
    public static final long CUT = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_CUT);
    public static final long DIRECTION_CENTER = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_DPAD_CENTER);
    public static final long DIRECTION_DOWN = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_DPAD_DOWN);
    public static final long DIRECTION_LEFT = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_DPAD_LEFT);
    public static final long DIRECTION_RIGHT = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT);
    public static final long DIRECTION_UP = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_DPAD_UP);
    public static final long ENTER = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_ENTER);
    public static final long FORWARD_DELETE = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_FORWARD_DEL);
    public static final long H = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_H);
    public static final long INSERT = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_INSERT);
    public static final long MOVE_END = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_MOVE_END);
    public static final long MOVE_HOME = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_MOVE_HOME);
    /**
     * NUMPAD_ENTER is a different code from ENTER, so a caller that wants both must test each one.
     */
    public static final long NUMPAD_ENTER = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_NUMPAD_ENTER);
    public static final long PAGE_DOWN = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_PAGE_DOWN);
    public static final long PAGE_UP = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_PAGE_UP);
    public static final long PASTE = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_PASTE);
    public static final long TAB = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_TAB);
    public static final long V = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_V);
    public static final long X = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_X);
    public static final long Y = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_Y);
    public static final long Z = KeyCodes.fromKeyCode(KeyEvent.KEYCODE_Z);

    private Keys() {
    }

    /**
     * Because fromKeyCode leaves the lower 32 bits zero, two of these constants match only when
     * their key codes are equal.
     */
    public static boolean matches(long key, long other) {
        return key == other;
    }
}
