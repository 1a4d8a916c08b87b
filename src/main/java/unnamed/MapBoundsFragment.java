package unnamed;

import androidx.fragment.app.Fragment;

/** The notice shown when the map leaves its set bounds; a click explains it (ClickDispatcher kind 28). */
public class MapBoundsFragment extends Fragment {
    /**
     * Starts in bounds, so no notice is shown before the first check.
     */
    public BoundsState boundsState = BoundsState.IN_BOUNDS;
}
