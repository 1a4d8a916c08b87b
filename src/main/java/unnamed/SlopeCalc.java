package unnamed;

import android.location.Location;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Today's sunrise (up) and sunset (down) at a place, as local "HH:mm", from the NOAA sunrise
 * equation; "--" where the sun does not rise or set that day.
 */
public final class SlopeCalc {
    /** The sun's centre 0.833 degrees below the horizon (refraction and its radius). */
    static final double ZENITH = 90.833;

    public final double latitude;
    public final double longitude;

    public SlopeCalc(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public String up() {
        return format(eventMinutesUtc(true));
    }

    public String down() {
        return format(eventMinutesUtc(false));
    }

    /** Minutes after UTC midnight of today's sunrise or sunset, NaN when there is none. */
    public double eventMinutesUtc(boolean sunrise) {
        // The day of year is taken in UTC, so near midnight it can differ from the local date the
        // result is shown in.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int dayOfYear = now.get(Calendar.DAY_OF_YEAR);
        // Fractional year in radians: day 1 gives 0, day 183 about 3.13.
        double gamma = 2.0 * Math.PI / 365.0 * (dayOfYear - 1);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(gamma) - 0.032077 * Math.sin(gamma)
                - 0.014615 * Math.cos(2 * gamma) - 0.040849 * Math.sin(2 * gamma));
        double decl = 0.006918 - 0.399912 * Math.cos(gamma) + 0.070257 * Math.sin(gamma)
                - 0.006758 * Math.cos(2 * gamma) + 0.000907 * Math.sin(2 * gamma)
                - 0.002697 * Math.cos(3 * gamma) + 0.00148 * Math.sin(3 * gamma);
        double lat = Math.toRadians(latitude);
        // A value outside -1..1 means the sun stays above or below the horizon all day, so there
        // is no event.
        double cosHa = Math.cos(Math.toRadians(ZENITH)) / (Math.cos(lat) * Math.cos(decl)) - Math.tan(lat) * Math.tan(decl);
        if (cosHa < -1.0 || cosHa > 1.0) {
            return Double.NaN;
        }
        double ha = Math.toDegrees(Math.acos(cosHa));
        // 720 is noon at longitude 0, and each degree is 4 minutes. Longitude 15, ha 90 and eqTime
        // 0 give sunrise 720 - 4 * 105 = 300, so 05:00 UTC. The result can fall below 0 or past
        // 1440.
        return 720.0 - 4.0 * (longitude + (sunrise ? ha : -ha)) - eqTime;
    }

    static String format(double minutesUtc) {
        if (Double.isNaN(minutesUtc)) {
            return "--";
        }
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Whole seconds are added to UTC midnight, so out-of-range minutes roll into the next or
        // previous day. Seconds are then dropped, not rounded: 300.9 minutes shows as 05:00.
        c.add(Calendar.SECOND, (int) Math.round(minutesUtc * 60.0));
        // The device's default time zone gives the local hour and minute.
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(c.getTimeInMillis());
        return String.format(Locale.ROOT, "%02d:%02d", local.get(Calendar.HOUR_OF_DAY), local.get(Calendar.MINUTE));
    }
}
