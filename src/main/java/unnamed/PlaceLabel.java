/*
 * Builds a display string for an address from four optional parts, with the layout picked by the
 * kind byte.
 */
package unnamed;

public final class PlaceLabel {
    public final byte kind;

    public String street;
    public String city;
    public String region;
    public String postcode;

    public PlaceLabel(byte kind) {
        this.kind = kind;
    }

    /**
     * Puts street (only when includeStreet is true), city, region and postcode in that order, with
     * ", " as the separator.
     */
    public String format(boolean includeStreet) {
        StringBuilder sb = new StringBuilder();

        if (includeStreet) {
            StringBuilders.appendWithSeparator(sb, street, ", ");
        }
        StringBuilders.appendWithSeparator(sb, city, ", ");
        StringBuilders.appendWithSeparator(sb, region, ", ");
        StringBuilders.appendWithSeparator(sb, postcode, ", ");

        return sb.toString();
    }

    @Override
    public final String toString() {
        // Kind 0 gives the single-line comma form; any other kind puts city, street and region on
        // one line and the postcode on a line of its own.
        switch (kind) {
            case 0:
                return format(true);
        }

        StringBuilder sb = new StringBuilder();

        StringBuilders.appendWithSeparator(sb, city, ", ");
        StringBuilders.appendWithSeparator(sb, street, " ");
        StringBuilders.appendWithSeparator(sb, region, ", ");

        String pc = postcode;
        // A null or blank postcode is skipped, and the newline is added only when something comes
        // before it, so a label with only a postcode has no leading break.
        if (pc != null && !StringUtils.isBlank(pc)) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(pc);
        }

        return sb.toString();
    }
}
