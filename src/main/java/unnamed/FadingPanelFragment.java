package unnamed;

import androidx.fragment.app.Fragment;

/** A panel shown over a screen; its close button removes it (ClickDispatcher). */
public class FadingPanelFragment extends Fragment {
}
