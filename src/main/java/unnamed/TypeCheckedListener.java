package unnamed;

import android.widget.CompoundButton;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * The measure mode's type buttons: kind 0 the path button, kind 1 the area button. Checking one
 * sets the measurement's type and shows the new values.
 */
public final class TypeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MeasureActionMode mode;
    public final ScreenTileMapView2 mapView;
    public final byte kind;

    public TypeCheckedListener(MeasureActionMode mode, ScreenTileMapView2 mapView, byte kind) {
        this.mode = mode;
        this.mapView = mapView;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        MapScroller measurement = mode.measurement;
        // Only a check acts: unchecking returns at once, and so does any click before a
        // measurement exists.
        if (!isChecked || measurement == null) {
            return;
        }
        // Any kind other than 0 means area.
        measurement.measureType = kind == 0 ? MeasureType.PATH : MeasureType.AREA;
        mode.typeChanged = false;
        mode.refresh();
        mapView.postInvalidate();
    }
}
