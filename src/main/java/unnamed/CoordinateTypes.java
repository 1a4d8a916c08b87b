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
    public final List<CoordinateItem> items = new ArrayList<>();

    public CoordinateTypes(Context context) {
        String[] labels = context.getResources().getStringArray(R.array.pref_coord_format_entries);
        CoordType[] types = {CoordType.LatLon, CoordType.LatLonDegMin, CoordType.LatLonDegMinSec, CoordType.UTM, CoordType.MGRS};
        for (int i = 0; i < types.length; i++) {
            // Lat/lon forms are read in the chosen reference system; UTM and MGRS are on WGS84.
            items.add(new CoordinateItem(types[i], labels[i], 4326, i < 3));
        }
    }

    public CoordinateItem get(CoordType type) {
        for (CoordinateItem item : items) {
            if (item.type == type) {
                return item;
            }
        }
        return null;
    }
}
