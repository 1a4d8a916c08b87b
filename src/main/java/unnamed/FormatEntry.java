/*
 * A parsed media type: the full string, its type and subtype, and its parameters stored flat as
 * alternating names and values. The two patterns describe a type/subtype pair and a parameter led
 * by ';' whose value is either a token or a quoted string.
 */
package unnamed;

/** A media type ("text/plain; charset=utf-8"): type, subtype and parameters as name, value pairs. */
public final class FormatEntry {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static final String QUOTED = "\"([^\"]*)\"";
    public static final TrailingNumberPattern SUBTYPE_PATTERN = new TrailingNumberPattern(TOKEN + "/" + TOKEN);
    public static final TrailingNumberPattern PARAMETER_PATTERN = new TrailingNumberPattern(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|" + QUOTED + "))?");

    public final String mediaType;
    public final String type;
    public final String subtype;
    public final String[] parameterNamesAndValues;

    public FormatEntry(String mediaType, String type, String subtype, String[] parameterNamesAndValues) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.parameterNamesAndValues = parameterNamesAndValues;
    }

    /** The value of the parameter with the name (case-insensitive), or null. */
    public String parameter(String name) {
        // Steps through the array in pairs, and the i + 1 bound skips a trailing name that has no
        // value. For {"charset", "utf-8"}, parameter("CHARSET") returns "utf-8", and the first
        // match wins when a name repeats.
        for (int i = 0; i + 1 < parameterNamesAndValues.length; i += 2) {
            if (parameterNamesAndValues[i].equalsIgnoreCase(name)) {
                return parameterNamesAndValues[i + 1];
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Returns the media type string exactly as it was given.
        return mediaType;
    }
}
