/*
 * Builds a two-line vertical view in code and fills it from the tiled overlay that the host map
 * activity reports when the view is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.TiledMapLayer;

/** The name and zoom range of the tiled overlay shown over the map. */
public final class OverlayStateFragment extends Fragment {
    public TextView tvTitle;
    public TextView tvZoomLevels;
    public TiledMapLayer layer;

    /** The overlay's zoom range, e.g. "8 - 15". */
    public static String getZoomLevelsText(TiledMapLayer layer) {
        return layer.getMinZoom() + " - " + layer.getMaxZoom();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(requireContext());
        view.setOrientation(LinearLayout.VERTICAL);
        tvTitle = new TextView(requireContext());
        tvZoomLevels = new TextView(requireContext());
        view.addView(tvTitle);
        view.addView(tvZoomLevels);
        // The host must be an AbstractMapActivity or the cast throws; the layer is read once here,
        // so a later overlay change shows only after the view is recreated, and with no overlay
        // both lines stay empty.
        layer = ((AbstractMapActivity) requireActivity()).getMapView().getTiledOverlay();
        if (layer != null) {
            tvTitle.setText(layer.getDisplayName(requireContext()));
            tvZoomLevels.setText(getZoomLevelsText(layer));
        }
        return view;
    }
}
