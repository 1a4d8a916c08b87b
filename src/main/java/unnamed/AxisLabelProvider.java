package unnamed;

/** The text of an axis label at a value. */
public interface AxisLabelProvider {
    /**
     * Called for each label with the axis value at that place.
     */
    String getLabel(float value);
}
