/*
 * Restart lambda for the trim screen's overlay composable: when Compose recomposes that scope, it
 * renders the overlay again with the flags saved at creation.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.miberen.mapapp.jpc.TrimTrackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Runs the trim screen's overlay again when its restart scope is recomposed. */
public final class TrimInit implements Function2<Composer, Integer, Unit> {
    private final TrimTrackActivity activity;
    private final int changed;

    public TrimInit(TrimTrackActivity activity, int changed, byte kind) {
        this.activity = activity;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        // The lowest bit is ORed into the saved flags, and the flags argument passed in is not
        // used.
        activity.renderOverlay(changed | 1, composer);
        return Unit.INSTANCE;
    }
}
