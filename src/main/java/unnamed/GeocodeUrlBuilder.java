package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Addresses of the reverse geocoder (a point's address as JSON). Its base address is the source
 * setting "reverse_geocode" (DownloadDialogs); without it there is no address (null).
 */
public final class GeocodeUrlBuilder {
    private final Context context;

    public GeocodeUrlBuilder(Context context, byte kind) {
        this.context = context;
    }

    public String reverseUrl(double latitude, double longitude) {
        String base = DownloadDialogs.INSTANCE.getSource(context, "reverse_geocode");
        // Six decimals with Locale.ROOT, so the separator is always a dot: 52.5 writes 52.500000.
        return base == null ? null : String.format(Locale.ROOT, "%s?format=json&lat=%.6f&lon=%.6f", base, latitude, longitude);
    }
}
