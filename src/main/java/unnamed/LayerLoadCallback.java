package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * What runs once a preview map's layer has loaded; kind 17 (the track details' walk closed and
 * the track layer back) has nothing more to do.
 */
public final class LayerLoadCallback implements Function0<Object> {
    public final byte kind;

    public LayerLoadCallback(byte kind) {
        this.kind = kind;
    }

    /**
     * Every kind returns Unit and does nothing else.
     */
    @Override
    public Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
