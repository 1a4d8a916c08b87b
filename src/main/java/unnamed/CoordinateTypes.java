package unnamed;

import android.content.Context;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The coordinate forms offered for input, in the order of the coordinate format preference
 * (decimal lat/lon, degrees and minutes, degrees minutes seconds, UTM, MGRS), labelled by it.
 */
public final class CoordinateTypes {
    /**
     * Item i matches entry i of pref_coord_format_entries and of pref_coord_format_values.
     */
    public final List<CoordinateItem> items = new ArrayList<>();

    public CoordinateTypes(Context context) {
        // The array needs at least five entries in this order, or the loop below throws.
        String[] labels = context.getResources().getStringArray(R.array.pref_coord_format_entries);
        CoordType[] types = {CoordType.LatLon, CoordType.LatLonDegMin, CoordType.LatLonDegMinSec, CoordType.UTM, CoordType.MGRS};
        for (int i = 0; i < types.length; i++) {
            // Lat/lon forms are read in the chosen reference system; UTM and MGRS are on WGS84.
            items.add(new CoordinateItem(types[i], labels[i], 4326, i < 3));
        }
    }

    /**
     * Returns null when no item has the type, as for Projected or Plugin.
     */
    public CoordinateItem get(CoordType type) {
        for (CoordinateItem item : items) {
            if (item.type == type) {
                return item;
            }
        }
        return null;
    }

    /** Formats the user added (none in this edition). */
    public final List<CoordinateItem> customFormats = new ArrayList<>();

    /** The form chosen in the settings ("pref_def_coord_format"), decimal lat/lon by default. */
    public CoordinateItem getCurrentFormat(Context context) {
        String value = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_def_coord_format", "pref_def_coords_latlon");
        String[] values = context.getResources().getStringArray(R.array.pref_coord_format_values);
        // Values and items are matched by index, so both arrays must follow the forms' order; the
        // loop stops at the shorter one.
        for (int i = 0; i < values.length && i < items.size(); i++) {
            if (values[i].equals(value)) {
                return items.get(i);
            }
        }
        // An unknown or missing setting falls back to the first form, decimal lat/lon.
        return items.get(0);
    }

    /** The point written in the form. */
    public String format(Context context, CoordinateItem form, double lat, double lon) {
        // A null type throws here; items made with the name/value constructor have none.
        switch (form.type) {
            case LatLonDegMin:
                return new CoordinateFormatter(context, ".", (byte) 0).describe(lat, lon, " ");
            case LatLonDegMinSec:
                return new CoordinateFormatter(context, ".", (byte) 1).describe(lat, lon, " ");
            case UTM:
                return new GridFormatter((byte) 1).describe(lat, lon, " ");
            case MGRS:
                return new GridFormatter((byte) 0).describe(lat, lon, " ");
            // LatLon and every form not listed above, Projected and Plugin included, use the
            // EPSG:4326 formatter.
            default:
                return new GridFormatter(context, 4326).describe(lat, lon, " ");
        }
    }
}
