package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/** Offers the online tile sources the server lists; they arrive after the fragment asked. */
public class TileSourcesFragment extends Fragment {
    public ArrayList<TileSourceConfig> sources = new ArrayList<>();

    public void onTileSourcesLoaded(ArrayList<TileSourceConfig> sources) {
        // The given list replaces the old one whole and is kept without copying.
        this.sources = sources;
    }
}
