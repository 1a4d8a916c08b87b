package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

/** Resolves a modifier's composed parts for the composition it is used in. */
public final class ModifierUtils {
    private ModifierUtils() {
    }

    /**
     * Must be called during composition, with the composer of the composition that uses the
     * modifier.
     */
    public static Modifier resolve(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
