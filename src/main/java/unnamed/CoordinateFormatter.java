/*
 * Formats a latitude/longitude pair as text. The inputs first go through the base class's
 * updateCoordinates, and the values it leaves in the lat and lon fields are what get printed. One
 * reused CoordinateValue then renders each value in turn, appends a hemisphere letter, and joins
 * the two with the caller's separator. Mode 0 uses the DEGMIN style; every other mode value uses
 * DEGMINSEC_STEADY_LENGTH.
 */
package unnamed;

import android.content.Context;

public final class CoordinateFormatter extends CoordinateFormatterBase {
    public final byte mode;
    /**
     * Single value holder shared by latitude and longitude; each setValue overwrites the previous
     * value, so each one is rendered before the next is set.
     */
    public final CoordinateValue formatter;

    public CoordinateFormatter(Context context, String decimalSeparator, byte mode) {
        super(context, decimalSeparator);
        this.mode = mode;
        this.formatter = new CoordinateValue(0.0);
    }

    @Override
    public final String formatCoordinates(double lat, double lon, String separator) {
        switch (this.mode) {
            case 0: {

                // After this call the arguments are replaced by the base class's lat and lon, so
                // whatever updateCoordinates stores there is what gets printed.
                this.updateCoordinates(lat, lon);
                lat = this.lat;
                lon = this.lon;
                this.formatter.setValue(lat);
                StringBuilder latBuilder = new StringBuilder();
                this.formatter.appendTo(latBuilder, FormatStyle.DEGMIN);
                // The letter comes from the sign of the stored value: e.g. -33.9 gets "S", while 0
                // and positive values get "N".
                String latText = latBuilder.append(this.formatter.value < 0 ? "S" : "N").toString();
                StringBuilder result = new StringBuilder(latText);
                this.formatter.setValue(lon);
                result.append(separator);
                StringBuilder lonBuilder = new StringBuilder();
                this.formatter.appendTo(lonBuilder, FormatStyle.DEGMIN);
                return result.append(lonBuilder.append(this.formatter.value < 0 ? "W" : "E").toString()).toString();
            }
            // Any mode other than 0 lands here; only the format style differs from case 0.
            default: {

                this.updateCoordinates(lat, lon);
                lat = this.lat;
                lon = this.lon;
                this.formatter.setValue(lat);
                StringBuilder latBuilder = new StringBuilder();
                this.formatter.appendTo(latBuilder, FormatStyle.DEGMINSEC_STEADY_LENGTH);
                String latText = latBuilder.append(this.formatter.value < 0 ? "S" : "N").toString();
                StringBuilder result = new StringBuilder(latText);
                this.formatter.setValue(lon);
                result.append(separator);
                StringBuilder lonBuilder = new StringBuilder();
                this.formatter.appendTo(lonBuilder, FormatStyle.DEGMINSEC_STEADY_LENGTH);
                return result.append(lonBuilder.append(this.formatter.value < 0 ? "W" : "E").toString()).toString();
            }
        }
    }
}
