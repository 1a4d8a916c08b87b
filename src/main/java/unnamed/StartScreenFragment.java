package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miberen.sovietmaps.free.R;

/**
 * The map's zoom and scale hint ("zscl"), shown over the map while nothing else is active; a touch
 * on the map removes it (AbstractMapActivity.hideHint).
 */
public final class StartScreenFragment extends Fragment {
    /** True while the hint shows. */
    public static boolean visible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView hint = new TextView(requireContext());
        int pad = getResources().getDimensionPixelSize(R.dimen.dip8);
        hint.setPadding(pad, pad, pad, pad);
        // Outside a map activity the hint has no text but is still shown.
        if (getActivity() instanceof AbstractMapActivity) {
            int zoom = ((AbstractMapActivity) getActivity()).getMapView().getZoomLevel();
            hint.setText(getString(R.string.zoom_level_0, zoom));
        }
        return hint;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is static, so all instances share it, and it follows start and stop rather than
        // creation.
        visible = true;
    }

    @Override
    public void onStop() {
        // Cleared before super, so the flag is already false while the fragment stops.
        visible = false;
        super.onStop();
    }
}
