package unnamed;

import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

/** The search results list screen: its list view with the checked results. */
public class ResultsFragment extends Fragment {
    /**
     * An AbsListView, so either a list or a grid. Its checked items are the chosen results.
     */
    public AbsListView listView;
}
