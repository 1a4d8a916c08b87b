package unnamed;

import com.miberen.mapapp.TiledMapLayer;

/**
 * The map's overlay opacity slider (kind 21): the tiled overlay is drawn with the slider's value.
 */
public final class OpacityValueListener implements ValueChangeListener {
    private final AbstractMapActivity activity;
    private final byte kind;

    public OpacityValueListener(AbstractMapActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onValueChanged(float value) {
        TiledMapLayer overlay = activity.getMapView().getTiledOverlay();
        if (overlay != null) {
            overlay.opacity = value;
            overlay.hasOpacity = true;
            activity.getMapView().postInvalidate();
        }
    }
}
