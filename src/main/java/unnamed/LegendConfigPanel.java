package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * The legend's second page for a map item: its title and its controls.
 */
public abstract class LegendConfigPanel {
    public abstract String getTitle();

    /**
     * Called with the activity showing the legend; the view is made for that activity.
     */
    public abstract View createView(FragmentActivity activity, LayoutInflater inflater, ViewGroup parent);

    /** Stored items changed while the panel is shown. */
    public void onObjectsChanged(ObjectType type, List<Long> ids) {
    }
}
