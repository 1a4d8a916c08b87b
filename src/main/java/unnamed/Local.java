package unnamed;

import androidx.compose.runtime.CompositionLocal;

/** The composition locals the layouts read: screen density and layout direction. */
public final class Local {
    /** One pixel per dp where nothing provides the screen's density. */
    public static final CompositionLocal DENSITY = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(() -> new Density3() {
        @Override
        public float getCurrentValue() {
            // Both values are 1, so where no density is provided, dp and px are the same.
            return 1f;
        }

        @Override
        public float getTargetValue() {
            return 1f;
        }
    });

    /**
     * Static locals recompose everything below them when a new value is provided, instead of
     * tracking their readers.
     */
    public static final CompositionLocal LAYOUT_DIRECTION = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(() -> LayoutDirection.Ltr);

    private Local() {
    }
}
