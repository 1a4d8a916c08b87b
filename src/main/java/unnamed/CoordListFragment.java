package unnamed;

import androidx.fragment.app.Fragment;

/** The list of a point's coordinates in every form; each row is written in the chosen form and precision. */
public class CoordListFragment extends Fragment {
    public CoordFormatUtils coordFormatUtils;
    /**
     * The form and precision each row is written in.
     */
    public int coordFormat;
    public int coordPrecision;
}
