package unnamed;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Shows the elevation of a point once the elevation service answered. */
public class ElevationFragment extends Fragment {
    /**
     * This class only holds the view; it stays null until something assigns it.
     */
    public TextView tvElevation;
}
