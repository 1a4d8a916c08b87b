package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The dialog that picks a bounding box on the map: its box overlay holds the frame; on OK the box
 * goes to the fragment result under the "reqKey" argument as "bbox" (ClickDispatcher kind 25).
 */
public class MapScreenState extends DialogFragment {
    public BBoxOverlay overlay;
    public String resultKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Null when no arguments were given.
        resultKey = args != null ? args.getString("reqKey") : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No listeners here: an AlertDialog closes after a listener set through the builder, so OK
        // gets its own in onStart.
        return new AlertDialog.Builder(requireContext())
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getButton has the button only once the dialog is shown, hence onStart rather than
        // onCreateDialog.
        android.widget.Button ok = ((AlertDialog) requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        ok.setOnClickListener(new ClickDispatcher(this, (byte) 25));
    }

    /** The map preview the dialog loads its layer into, and the views shown while it loads. */
    public com.miberen.mapapp.ScreenTileMapView2 mapView;
    public com.miberen.mapapp.TileMapViewCallback callback;
    public android.view.View progressContainer;
    public android.widget.TextView tvText;
}
