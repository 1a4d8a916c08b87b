/*
 * When the fragment's view is created, it builds a padded text view from code, with no layout
 * file. The view shows three lines read from the hosting map view: the centre's latitude and
 * longitude, the zoom level, and the current tiled layer's name.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.sovietmaps.free.R;

/** The map's debug information (menu item 44, "frag_44"): centre, zoom level and layer. */
public final class ContentFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView info = new TextView(requireContext());
        int pad = getResources().getDimensionPixelSize(R.dimen.dip8);
        info.setPadding(pad, pad, pad, pad);
        // The hosting activity must be an AbstractMapActivity, or this cast throws
        // ClassCastException.
        ScreenTileMapView2 mapView = ((AbstractMapActivity) requireActivity()).getMapView();
        GeoPoint center = mapView.getCenter(new GeoPoint2());
        TiledMapLayer layer = mapView.getTiledMapLayer();
        // With no tiled layer, the third line is empty instead of the text "null".
        info.setText(center.getLatitude() + ", " + center.getLongitude() + "\nzoom " + mapView.getZoomLevel()
                + "\n" + (layer != null ? layer.getName() : ""));
        return info;
    }
}
