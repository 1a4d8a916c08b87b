package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The route panel's surface section (shown when the section opens). Its choices go to the
 * routing service, which the program has none of, so it shows nothing.
 */
public final class SurfaceFragment extends Fragment {
}
