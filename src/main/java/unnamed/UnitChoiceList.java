package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The units offered for a measurement, in titled sections. The chosen unit goes to the map's
 * onFragmentResult under the request code, as a UnitChoiceResult.
 */
public final class UnitChoiceList {
    public final ArrayList<String> labels = new ArrayList<>();
    public final ArrayList<UnitKind> units = new ArrayList<>();

    /** Adds a section: its title (no unit) and then its units. */
    public void addSection(Context context, int titleRes, List<UnitKind> sectionUnits) {
        labels.add(context.getString(titleRes).toUpperCase());
        // A null unit marks a title row, so labels and units stay index-aligned.
        units.add(null);
        for (UnitKind unit : sectionUnits) {
            // The indent sets units apart from their upper-case section title.
            labels.add("    " + (unit == UnitKind.CUSTOM ? context.getString(com.miberen.sovietmaps.free.R.string.prefs_cat_common)
                    : new DistanceValue(null, unit).getUnitText(context, DistanceUnit.NORMAL)));
            units.add(unit);
        }
    }

    public void show(AbstractMapActivity activity, int requestCode) {
        new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    UnitKind unit = units.get(which);
                    // Tapping a title row closes the dialog and reports nothing.
                    if (unit != null) {
                        activity.onFragmentResult(requestCode, new UnitChoiceResult(unit), null);
                    }
                })
                .show();
    }
}
