package unnamed;

import androidx.compose.runtime.Composer;

/** The decay a fling slows down by, remembered in the composition. */
public final class DecaySpecs {
    private DecaySpecs() {
    }

    public static DecaySpec remember(Composer composer) {
        Object remembered = composer.rememberedValue();
        // The spec is created on the first composition only; later recompositions get the same
        // instance.
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = new DecaySpec(1.0F, 0.1F);
            composer.updateRememberedValue(remembered);
        }
        return (DecaySpec) remembered;
    }
}
