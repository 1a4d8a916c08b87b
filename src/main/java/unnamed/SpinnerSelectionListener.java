package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;

/**
 * The add-from-coordinates screen's spinners: kind 0 picks the input form, kind 1 the reference
 * system. A parsed coordinate is written again in the new form.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    private final AddWaypointFromCoordinatesActivity activity;
    private final byte kind;

    public SpinnerSelectionListener(AddWaypointFromCoordinatesActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 0) {
            // position indexes the spinner's list, so types and refSystems must keep the adapter's
            // order.
            activity.currentType = (CoordinateItem) activity.types.get(position);
        } else {
            activity.currentRefSystem = (CoordinateItem) activity.refSystems.get(position);
        }
        // The input view is rebuilt before the coordinate is shown again, so the coordinate is
        // written into the new form's fields.
        activity.updateInputView();
        GeoCoordinate coord = activity.coord;
        if (coord != null) {
            activity.showCoordinatesSafely(coord.lat, coord.lon);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
