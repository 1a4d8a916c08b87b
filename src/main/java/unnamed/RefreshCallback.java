package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Kind 5: the track details' preview map holds the track; its "loading" label goes and the map
 * is drawn again.
 */
public final class RefreshCallback implements Function0<Object> {
    private final TrackDetailsFragment fragment;

    /**
     * kind is not stored, and this class always does the kind 5 work.
     */
    public RefreshCallback(TrackDetailsFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        fragment.mapFrag.tvLabelInit.setVisibility(View.GONE);
        fragment.mapFrag.refreshMap();
        return kotlin.Unit.INSTANCE;
    }
}
