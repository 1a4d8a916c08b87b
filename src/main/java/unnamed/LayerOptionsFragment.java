/*
 * Builds a label and a 0..100 seek bar in code. On resume it copies the opacity of the map's tiled
 * overlay into the bar, and it writes the user's moves of the bar straight back to that overlay,
 * then redraws the map.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.sovietmaps.free.R;

/**
 * The last page of the overlays tab host: the opacity (0..100) of the tiled overlay the map shows.
 */
public final class LayerOptionsFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {
    private SeekBar opacity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = getResources().getDimensionPixelSize(R.dimen.dip16);
        layout.setPadding(pad, pad, pad, pad);
        TextView label = new TextView(inflater.getContext());
        label.setText(R.string.overlay_opacity);
        layout.addView(label);
        opacity = new SeekBar(inflater.getContext());
        opacity.setMax(100);
        opacity.setOnSeekBarChangeListener(this);
        layout.addView(opacity);
        return layout;
    }

    private TiledMapLayer overlay() {
        // Looks up the overlay again through the activity on each call, so the bar follows
        // whatever overlay the map shows at that moment. If any link in the chain is missing, the
        // result is null.
        ListFragmentListener l = getActivity() instanceof ListFragmentListener ? (ListFragmentListener) getActivity() : null;
        ScreenTileMapView2 mapView = l != null ? l.getMapView() : null;
        return mapView != null ? mapView.getTiledOverlay() : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        syncSelection();
    }

    @Override
    public void syncSelection() {
        TiledMapLayer layer = overlay();
        // With no overlay, the bar is disabled and set to 100.
        opacity.setEnabled(layer != null);
        // A float opacity such as 37.6 rounds to 38.
        opacity.setProgress(layer != null ? Math.round(layer.opacity) : 100);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TiledMapLayer layer = overlay();
        // setProgress in syncSelection also fires this callback, with fromUser false, so only a
        // user's drag writes to the layer.
        if (fromUser && layer != null) {
            layer.opacity = progress;
            ((ListFragmentListener) getActivity()).getMapView().postInvalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
