package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** An empty slot of a screen's frame (kind 25: the running-tasks screen's top-bar actions). */
public final class ContentPlaceholder implements Function3<Object, Composer, Integer, Unit> {
    public final byte kind;

    public ContentPlaceholder(byte kind) {
        this.kind = kind;
    }

    /**
     * Draws nothing for every kind, so the slot stays empty.
     */
    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed) {
        return Unit.INSTANCE;
    }
}
