package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * The MBTiles wizard's page: shows what the file given as "fPath" holds (name, format, zoom range),
 * read with MbTilesReader.
 */
public final class MBTilesLayerFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        Bundle args = getArguments();
        String path = args != null ? args.getString("fPath") : null;
        // Without a "fPath" argument, the page stays an empty text view.
        if (path != null) {
            MbTilesReader reader = new MbTilesReader(new File(path));
            // Three lines: the name, the format, then the zoom range, e.g. "4 - 12".
            view.setText(reader.name + "\n" + reader.format + "\n" + reader.minZoom + " - " + reader.maxZoom);
        }
        return view;
    }
}
