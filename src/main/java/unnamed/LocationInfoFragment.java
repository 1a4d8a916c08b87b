/*
 * Shows a location fix as text in a padded TextView: latitude and longitude, then the rounded
 * accuracy and altitude when the fix has them. update may run before the view exists; it then only
 * stores the fix, and onCreateView renders it once the view is built.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The bottom sheet of the tapped location marker: position, accuracy and altitude of the fix. */
public final class LocationInfoFragment extends BottomSheetFragment<Location> {
    public Location location;
    public TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(requireContext());
        int pad = getResources().getDimensionPixelSize(com.miberen.sovietmaps.free.R.dimen.dip16);
        textView.setPadding(pad, pad, pad, pad);
        // A fix handed in before the view existed is shown now, since update returned early then.
        if (location != null) {
            update(location);
        }
        return textView;
    }

    public void update(Location fix) {
        location = fix;
        if (textView == null) {
            return;
        }
        StringBuilder text = new StringBuilder()
                .append(fix.getLatitude()).append(", ").append(fix.getLongitude());
        if (fix.hasAccuracy()) {
            // Math.round turns an accuracy of 4.6 into "± 5 m".
            text.append("\n± ").append(Math.round(fix.getAccuracy())).append(" m");
        }
        if (fix.hasAltitude()) {
            text.append("\n").append(Math.round(fix.getAltitude())).append(" m");
        }
        textView.setText(text);
    }
}
