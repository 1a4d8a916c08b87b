package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads MGRS text ("33UUU8900019000": zone, band, 100 km square, easting and northing digits) and
 * gives its longitude (x) and latitude (y).
 */
public final class MgrsConverter extends StatusParser {

    private static final String[] COLUMNS = {"ABCDEFGH", "JKLMNPQR", "STUVWXYZ"};
    private static final String ROWS = "ABCDEFGHJKLMNPQRSTUV";
    private static final Pattern MGRS = Pattern.compile(
            "\\s*(\\d{1,2})\\s*([C-HJ-NP-X])\\s*([A-HJ-NP-Z])([A-HJ-NP-V])\\s*(\\d*)\\s*(\\d*)\\s*");

    /** Fills result with the square's south-west corner at the given precision; throws on bad text. */
    public void parse(String text, CornerPoint result) {
        // The text is upper-cased so lowercase letters match. Spaces are allowed between the
        // parts.
        Matcher m = MGRS.matcher(text.toUpperCase());
        if (!m.matches()) {
            throw new IllegalArgumentException("not MGRS: " + text);
        }
        int zone = Integer.parseInt(m.group(1));
        char band = m.group(2).charAt(0);
        // Easting and northing digits are joined, then split in half. For example, "8919" becomes
        // half 2 and scale 1000, so e is 89000 and n is 19000.
        String digits = m.group(5) + m.group(6);
        if (zone < 1 || zone > 60 || digits.length() % 2 != 0 || digits.length() > 10) {
            throw new IllegalArgumentException("not MGRS: " + text);
        }
        int half = digits.length() / 2;
        double scale = Math.pow(10, 5 - half);
        double e = half == 0 ? 0 : Long.parseLong(digits.substring(0, half)) * scale;
        double n = half == 0 ? 0 : Long.parseLong(digits.substring(half)) * scale;
        // Column letters repeat every three zones.
        int col = COLUMNS[(zone - 1) % 3].indexOf(m.group(3).charAt(0));
        if (col < 0) {
            throw new IllegalArgumentException("column letter " + m.group(3));
        }
        // Even zones shift the rows by 5 letters. Adding 20 keeps the remainder non-negative.
        int row = (ROWS.indexOf(m.group(4).charAt(0)) - (zone % 2 == 0 ? 5 : 0) + 20) % 20;
        // The first column letter stands for 100 km of easting, hence col + 1.
        double easting = (col + 1) * 100000.0 + e;
        double northing = row * 100000.0 + n;
        // Bands N and later lie in the northern hemisphere.
        boolean north = band >= 'N';
        // The row letters repeat every 2000 km: add cycles until the band's southern edge is reached.
        double bandLat = Math.toRadians(-80 + 8 * UtmConverter.BANDS.indexOf(band));
        // The southern hemisphere adds a 10,000 km false northing. The 100 km margin keeps points
        // near the band edge in the earlier cycle.
        double minNorthing = UtmConverter.K0 * UtmConverter.meridianArc(bandLat) + (north ? 0 : 10000000.0) - 100000.0;
        while (northing < minNorthing) {
            northing += 2000000.0;
        }
        UtmConverter.toLatLon(zone, north, easting, northing, result);
    }

    /** The MGRS text: zone and band, 100 km square, easting and northing digits. */
    public static final LazyValue<Pattern> lazyPattern = new LazyValue<>(() -> MGRS);

    /** How {@link #toMgrs} writes its parts. */
    public static final class Options {
        public String separator = "";
    }

    public final Options options = new Options();

    /**
     * The easting and northing digits of an MGRS text in metres within the square, or null when
     * their counts differ or exceed five.
     */
    public static long[] parse(String eastingDigits, String northingDigits) {
        String n = northingDigits != null ? northingDigits : "";
        if (eastingDigits == null || eastingDigits.length() != n.length() || n.length() > 5) {
            return null;
        }
        if (n.isEmpty()) {
            return new long[]{0, 0};
        }
        double scale = Math.pow(10, 5 - n.length());
        return new long[]{(long) (Long.parseLong(eastingDigits) * scale), (long) (Long.parseLong(n) * scale)};
    }

    /** The MGRS text of a WGS84 point at 1 m precision. */
    public String toMgrs(double lat, double lon) {
        UtmResult utm = new UtmResult();
        new UtmConverter().convert(lat, lon, utm, false);
        int e100k = (int) Math.floor(utm.easting / 100000.0);
        int n100k = (int) Math.floor(utm.northing / 100000.0);
        // Column letters start at a 100 km easting, hence e100k - 1.
        char column = COLUMNS[(utm.zone - 1) % 3].charAt(e100k - 1);
        // The 5-letter shift for even zones mirrors the one parse removes.
        char row = ROWS.charAt((n100k + (utm.zone % 2 == 0 ? 5 : 0)) % 20);
        String sep = options.separator;
        return utm.getZone() + sep + column + row + sep
                + String.format(java.util.Locale.US, "%05d", (int) Math.floor(utm.easting - e100k * 100000.0)) + sep
                + String.format(java.util.Locale.US, "%05d", (int) Math.floor(utm.northing % 100000.0));
    }
}
