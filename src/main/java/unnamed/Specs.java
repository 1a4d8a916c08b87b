package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** Composition locals the screens provide: TRUE is a flag that content below it reads (false where not provided). */
public final class Specs {
    /**
     * A static local: changing the provided value recomposes the whole subtree below it, not only
     * its readers.
     */
    public static final ProvidableCompositionLocal<Boolean> TRUE = CompositionLocalKt.staticCompositionLocalOf(() -> Boolean.FALSE);

    private Specs() {
    }
}
