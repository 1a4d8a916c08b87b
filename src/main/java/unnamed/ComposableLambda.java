package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A composable body under a fixed group key; tracked bodies run inside that group. */
public final class ComposableLambda implements Function2<Composer, Integer, Unit> {
    public final int key;
    public final boolean tracked;
    public final Function2 body;

    public ComposableLambda(int key, boolean tracked, Function2 body) {
        this.key = key;
        this.tracked = tracked;
        this.body = body;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if (tracked) {
            composer.startReplaceGroup(key);
        }
        body.invoke(composer, changed);
        if (tracked) {
            composer.endReplaceGroup(false);
        }
        return Unit.INSTANCE;
    }
}
