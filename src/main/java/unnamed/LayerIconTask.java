/*
 * Renders the centre of the activity's map view into a square bitmap, shows it in a dialog, and
 * passes the save click to a ClickHandler built with this fragment. The bitmap and the layer id
 * are kept in fields so that handler can reach them.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.sovietmaps.free.R;

/**
 * Makes an icon of the map layer ("tc_id") from the map around its centre ("cp") at "zoom", and
 * shows it; saving stores it as the layer's icon.
 */
public final class LayerIconTask extends DialogFragment {
    public Bitmap icon;
    public long layerId = -1L;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        // Stays -1 when the arguments have no tc_id.
        layerId = requireArguments().getLong("tc_id", -1L);
        int size = getResources().getDimensionPixelSize(R.dimen.dip96);
        ScreenTileMapView2 map = ((AbstractMapActivity) requireActivity()).getMapView();
        icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        map.drawToBitmap(icon, map.getWidth() / 2, map.getHeight() / 2, null);
        ImageView view = new ImageView(context);
        view.setImageBitmap(icon);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.save, null)
                .create();
        // The save listener is attached only once the dialog is shown, because getButton returns
        // null before that. Replacing the listener this way also stops the button from closing the
        // dialog on its own.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ClickHandler(this, context, (byte) 13)));
        return dialog;
    }
}
