/*
 * Compose restart block: invoke re-runs ContentColors.provideContent with the stored modifier and
 * changed flags and ignores the flags the composer passes in, so each restart works from the
 * values captured when it was made.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Runs provideContent again (kind 1) with the same modifier and flags. */
public final class RecomposeBlock implements Function2<Composer, Integer, Unit> {
    public final Modifier modifier;
    public final int changed;
    public final byte kind;

    public RecomposeBlock(Modifier modifier, int changed, byte kind) {
        this.modifier = modifier;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        // Setting the low bit, as Compose's own restart blocks do, makes provideContent run again
        // rather than skip.
        ContentColors.provideContent(modifier, composer, changed | 1);
        return Unit.INSTANCE;
    }
}
