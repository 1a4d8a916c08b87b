package unnamed;

/**
 * How a {@link CoordinateValue} is written.
 */
public enum FormatStyle {
    /** Degrees and decimal minutes: 52°31.200' */
    DEGMIN,
    /** Degrees, minutes and decimal seconds, zero padded: 52°31'12.0" */
    DEGMINSEC_STEADY_LENGTH,
    /** Degrees, whole minutes and seconds. */
    DEGMINSEC
}
