package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The navigation panel over the map ("frag_nav_sups_on_map"): the next instruction while
 * showInstructions is set; the map hides its content while the map is moved by hand.
 */
public final class NavigationInstructionsFragment extends Fragment {
    public boolean showInstructions = true;
    public boolean hidden;
    public View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(requireContext());
        // Both flags are read only here, so changing them later does not touch this view.
        view.setVisibility(showInstructions && !hidden ? View.VISIBLE : View.GONE);
        // Kept so the view can be reached after it is created.
        contentView = view;
        return view;
    }
}
