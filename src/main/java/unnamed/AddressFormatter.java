package unnamed;

import java.util.Map;

/** Builds an address line from OSM address tags. */
public final class AddressFormatter {
    /**
     * Appends the value of the key, after the separator when the builder already has text;
     * returns whether the key had a value.
     */
    public static boolean appendPart(StringBuilder builder, Map map, String key, String separator) {
        Object value = map.get(key);
        // A missing key or a null value appends nothing, not even the separator.
        if (value == null) {
            return false;
        }
        // No separator before the first part. Example: "Main St", then ", " and "5", gives "Main
        // St, 5".
        if (separator != null && builder.length() > 0) {
            builder.append(separator);
        }
        builder.append(value);
        return true;
    }
}
