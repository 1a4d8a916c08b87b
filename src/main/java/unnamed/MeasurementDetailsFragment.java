/*
 * Shows a padded TextView with the measurement taken from the static pendingMeasurement: its name
 * (empty when null), then the description on its own line when present, then the date in the
 * device's date format. attachToMap only stores the activity.
 */
package unnamed;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The details of a stored measurement tapped on the map: its name, description and date. The map
 * hands the measurement over in pendingMeasurement before showing the fragment.
 */
public final class MeasurementDetailsFragment extends BaseFragment implements MapAwareFragment {
    public static MeasurementRecord pendingMeasurement;
    public MeasurementRecord measurement;
    public AbstractMapActivity mapActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The static field is read each time the view is created; when it is null, the text view
        // stays empty.
        measurement = pendingMeasurement;
        TextView view = new TextView(requireContext());
        int pad = getResources().getDimensionPixelSize(com.miberen.sovietmaps.free.R.dimen.dip16);
        view.setPadding(pad, pad, pad, pad);
        if (measurement != null) {
            StringBuilder text = new StringBuilder(measurement.name != null ? measurement.name : "");
            if (measurement.desc != null) {
                text.append('\n').append(measurement.desc);
            }
            // time is passed as a long, which DateFormat treats as epoch milliseconds; only the
            // date is shown, not the time of day.
            text.append('\n').append(DateFormat.getDateFormat(requireContext()).format(measurement.time));
            view.setText(text);
        }
        return view;
    }

    @Override
    public void attachToMap(AbstractMapActivity activity, long itemId) {
        mapActivity = activity;
    }
}
