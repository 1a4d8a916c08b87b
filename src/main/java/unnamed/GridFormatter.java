package unnamed;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Writes a WGS84 point on a grid: kind 0 MGRS, kind 1 UTM, kind 2 in the reference system of an
 * EPSG code (degrees for geographic systems, else easting and northing in metres).
 */
public final class GridFormatter extends CoordinateFormatterBase {
    public final byte kind;
    public final int epsg;
    private final double[] projected = new double[2];

    public GridFormatter(byte kind) {
        // Kinds 0 and 1 take no context and no EPSG code, so epsg is -1.
        super(null, ".");
        this.kind = kind;
        this.epsg = -1;
    }

    public GridFormatter(Context context, int epsg) {
        super(context, ".");
        this.kind = 2;
        this.epsg = epsg;
    }

    /** refName is "epsg:" and the code, such as "epsg:27700". */
    public GridFormatter(Context context, String refName) {
        // Everything after the first colon is parsed. Without a colon the whole string is parsed,
        // and a non-number throws NumberFormatException.
        this(context, Integer.parseInt(refName.substring(refName.indexOf(':') + 1)));
    }

    @Override
    public String formatCoordinates(double lat, double lon, String separator) {
        switch (kind) {
            case 0: {
                MgrsConverter mgrs = new MgrsConverter();
                mgrs.options.separator = separator;
                return mgrs.toMgrs(lat, lon);
            }
            case 1: {
                UtmResult utm = new UtmResult();
                new UtmConverter().convert(lat, lon, utm, false);
                // Easting and northing are rounded down to whole metres: 448251.9 writes 448251.
                return utm.getZone() + separator + (long) Math.floor(utm.easting) + separator + (long) Math.floor(utm.northing);
            }
            default: {
                // Longitude goes in first, as x; projected receives x then y.
                LocationUtils.getRegistry().transform(epsg, lon, lat, projected, false, false);
                // Geographic codes print latitude first with six decimals. Other codes print
                // easting then northing with two.
                boolean geographic = epsg == 4326 || epsg == 4267 || epsg == 4283;
                // Locale.US keeps the dot as the decimal separator whatever the device locale.
                DecimalFormat format = new DecimalFormat(geographic ? "##0.000000" : "##0.00", new DecimalFormatSymbols(Locale.US));
                return geographic ? format.format(projected[1]) + separator + format.format(projected[0])
                        : format.format(projected[0]) + separator + format.format(projected[1]);
            }
        }
    }
}
