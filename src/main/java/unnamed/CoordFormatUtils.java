package unnamed;

import android.content.Context;

/** Writes a coordinate row's value for the list of coordinates. */
public class CoordFormatUtils {
    /** The row's value as it stands (its form already chose the text). */
    public String format(Context context, CoordinateItem item, int format, int precision) {
        // format and precision are ignored; rows built as forms have a null value.
        return item.value;
    }
}
