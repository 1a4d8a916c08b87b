package unnamed;

/**
 * An opacity between 0 and 100, shown in percent.
 */
public final class OpacityValueMapper extends SeekbarValueMapper {
    @Override
    public String format(float value) {
        // Rounds half up, with a space before the sign; e.g. 49.5 shows as "50 %".
        return Math.round(value) + " %";
    }
}
