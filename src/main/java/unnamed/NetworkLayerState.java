package unnamed;

import androidx.fragment.app.FragmentActivity;

/** A network layer's WMS service (ClickHandler kind 22): where its layer dialog opens and what it asks. */
public final class NetworkLayerState {
    public FragmentActivity activity;
    /**
     * Each field is null until the caller sets it.
     */
    public String capsUrl;
    public String layerId;
}
