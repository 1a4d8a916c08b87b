package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 3: told the TrackingService's geoid data once it is loaded; the service reads the loaded
 * state from the data itself (computeAltitude), so nothing more is done here.
 */
public final class OverlayCheckListener implements Function1<Object, Unit> {
    public final Object target;
    public final byte kind;

    public OverlayCheckListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object data) {
        // Returns Unit for every input, null included, without reading or changing anything.
        return Unit.INSTANCE;
    }
}
