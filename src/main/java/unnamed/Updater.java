/*
 * Applies values to the current node through Composer.apply while skipping unchanged work: set
 * compares against the slot's remembered value, and initialize runs only while the node is first
 * inserted.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Compose's node updater: a value reaches the node only when it is new or changed. */
public final class Updater {
    private Updater() {
    }

    @SuppressWarnings("unchecked")
    public static void set(Function2 setter, Composer composer, Object value) {
        // While inserting there is no previous value to compare, so the value is always stored and
        // applied.
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    public static void setInt(Composer composer, int value, Function2 setter) {
        set(setter, composer, value);
    }

    @SuppressWarnings("unchecked")
    public static void initialize(Composer composer, Function2 initializer) {
        if (composer.getInserting()) {
            composer.apply(Unit.INSTANCE, initializer);
        }
    }
}
