package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * A page of the overlays tab host (and the map's sheets): reloads its content, marks what the map
 * shows, and forgets its marks when the map was cleared.
 */
public abstract class BaseFragment extends Fragment {
    /** The activity the page was created in. */
    public Activity hostActivity;

    /** Reloads the page's content. */
    public void reloadData() {
    }

    /** Marks the rows of what the map shows. */
    public void syncSelection() {
    }

    /** The map was cleared: nothing is marked any more. */
    public void clear() {
    }
}
