package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The state of a track preview: its settings and the overlay it is drawn on. */
public final class PreviewViewModel extends ViewModel {
    /**
     * Starts with default settings, so observers and getValue see a value before any update.
     */
    public final MutableLiveData<PreviewSettings> state = new MutableLiveData<>(new PreviewSettings());
    /**
     * Null until an overlay is set.
     */
    public TrackOverlay overlay;
}
