package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A callback that does nothing: the empty semantics block, the token check's callback (kind 19). */
public final class NoOpCallback implements Function0<Object>, OneArgFunction {
    /**
     * A shared instance with kind 0. Neither invoke reads kind.
     */
    public static final NoOpCallback INSTANCE = new NoOpCallback((byte) 0);
    public final byte kind;

    public NoOpCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Returns Unit rather than null, matching Kotlin's Function0 result.
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object unused) {
        return Unit.INSTANCE;
    }
}
