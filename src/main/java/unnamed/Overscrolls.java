package unnamed;

import androidx.compose.runtime.Composer;

/** The overscroll effect of a scrolling container, remembered in the composition. */
public final class Overscrolls {
    private Overscrolls() {
    }

    public static OverscrollHandle remember(Composer composer) {
        Object remembered = composer.rememberedValue();
        // Empty marks a slot with nothing remembered yet. The handle is made once, and the same
        // one comes back on every recomposition.
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = new OverscrollHandle();
            composer.updateRememberedValue(remembered);
        }
        return (OverscrollHandle) remembered;
    }
}
