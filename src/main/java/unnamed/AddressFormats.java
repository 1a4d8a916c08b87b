package unnamed;

/** Address layouts: the standard one has up to eight lines. */
public final class AddressFormats {
    /**
     * Boxed, for callers that need an Integer.
     */
    public static final Integer standard8Lines = 8;
}
