package unnamed;

import androidx.fragment.app.Fragment;

/** A fragment that hosts others (its parent fragment manager holds the route fragment). */
public class FragmentHost extends Fragment {
}
