/*
 * Combines a dead-key accent with the key press that follows it. An accent press is stored in
 * pendingDeadKey and yields null. The next press returns the composed character, or the plain
 * character when no composition exists.
 */
package unnamed;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public final class DeadKeyCombiner {
      public Integer pendingDeadKey;

      public final Integer combineWithDeadKey(KeyEvent event) {
            int c = event.getUnicodeChar();
            // The COMBINING_ACCENT bit marks a dead key. Masking it off leaves the accent code
            // point that is saved for the next press.
            if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
                  pendingDeadKey = c & ~KeyCharacterMap.COMBINING_ACCENT;
                  return null;
            }
            Integer accent = pendingDeadKey;
            if (accent == null) {
                  return c;
            }
            pendingDeadKey = null;
            Integer combined = KeyCharacterMap.getDeadChar(accent, c);
            // getDeadChar gives 0 when the pair has no composition, and that case falls back to
            // the key's own character. The stored accent is cleared either way.
            Integer result = (combined != null && combined == 0) ? null : combined;
            return (result != null) ? result : c;
      }
}
