package unnamed;

import kotlin.jvm.functions.Function2;

/** Applies values to the node the composer emitted last. */
public final class Updater {
    private Updater() {
    }

    /** Sets the value when the node is new or the value changed since the last pass. */
    @SuppressWarnings("unchecked")
    public static void set(Function2 setter, Composer composer, Object value) {
        boolean changed = composer.changed(value);
        if (composer.inserting || changed) {
            setter.invoke(composer.currentNode(), value);
        }
    }

    public static void setInt(Composer composer, int value, Function2 setter) {
        set(setter, composer, value);
    }

    /** Runs the initializer once, on the new node. */
    @SuppressWarnings("unchecked")
    public static void initialize(Composer composer, Function2 initializer) {
        if (composer.inserting) {
            initializer.invoke(composer.currentNode(), null);
        }
    }
}
