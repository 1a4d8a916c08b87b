package unnamed;

import com.miberen.mapapp.ui.ElevationProfileView;

/**
 * Kind 9: the profile view's own data finished loading; it is shown in the view and handed on to
 * the view's callback.
 */
public final class ElevationDataLoadedCallback implements ElevationDataCallback {
    public final Object target;
    public final ElevationDataCallback callback;
    public final byte kind;

    public ElevationDataLoadedCallback(Object target, ElevationDataCallback callback, byte kind) {
        this.target = target;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void updateElevationView(ElevationData data) {
        // target must be an ElevationProfileView, or this throws ClassCastException.
        ElevationProfileView view = (ElevationProfileView) target;
        view.setDataSet(data, callback);
        view.invalidate();
        // The view gets the data before the callback hears of it; a null callback is skipped.
        if (callback != null) {
            callback.updateElevationView(data);
        }
    }
}
