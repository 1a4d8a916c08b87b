/*
 * Builds a list dialog with two text forms of the point's coordinates; tapping one puts that text
 * on the clipboard and also shows it in a toast.
 */
package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.miberen.mapapp.model.AGeoPoint;

import java.util.Locale;

/**
 * A point's coordinates (argument "gpoint"), in the app's coordinate format and in decimal
 * degrees; picking one copies it to the clipboard.
 */
public final class PointDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        AGeoPoint point = requireArguments().getParcelable("gpoint");
        // The Location only carries the latitude and longitude to the app's formatter, which takes
        // one.
        Location location = new Location("");
        location.setLatitude(point.getLatitude());
        location.setLongitude(point.getLongitude());
        // Declared final because the click listener picks the tapped entry out of it by index.
        final String[] lines = {
                AppSettings2.formatLocation(CoordFormats.getFormatter(context), context, location),
                String.format(Locale.ROOT, "%.6f, %.6f", point.getLatitude(), point.getLongitude())};
        return new AlertDialog.Builder(context)
                .setItems(lines, (d, which) -> {
                    // Without a clipboard service the copy is skipped, but the toast below still
                    // shows the text.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("Coordinates", lines[which]));
                    }
                    Toast.makeText(context, lines[which], Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
