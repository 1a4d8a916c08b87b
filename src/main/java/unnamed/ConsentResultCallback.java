package unnamed;

import com.miberen.mapapp.SovietMilitaryMapsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer of the ads consent check: with consent given the map loads its banner.
 */
public final class ConsentResultCallback implements Function1<StatusMessage, Unit> {
    public final SovietMilitaryMapsActivity activity;
    public final byte kind;

    public ConsentResultCallback(SovietMilitaryMapsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(StatusMessage status) {
        // No banner when consent is withheld or the activity is finishing, so nothing is added to
        // a closing screen.
        if (status.enabled && !activity.isFinishing()) {
            activity.loadAdBanner();
        }
        return Unit.INSTANCE;
    }
}
