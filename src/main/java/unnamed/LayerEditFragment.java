package unnamed;

import androidx.fragment.app.Fragment;

/** The screen that edits a layer; it removes layers through the layer manager. */
public class LayerEditFragment extends Fragment {
    /**
     * Null until the host assigns it.
     */
    public LayerInfoProvider layerManager;
}
