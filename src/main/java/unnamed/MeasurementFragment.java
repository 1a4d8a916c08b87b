package unnamed;

import androidx.fragment.app.Fragment;

/** The screen of the stored measurements; it reads and writes them through the store. */
public class MeasurementFragment extends Fragment {
    /**
     * Null until assigned from outside.
     */
    public WaypointStore measureMan;
}
