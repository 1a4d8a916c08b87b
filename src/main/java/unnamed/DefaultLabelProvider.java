package unnamed;

import java.text.DecimalFormat;

/**
 * Axis labels as plain numbers; kind 2 shows at most one decimal.
 */
public final class DefaultLabelProvider implements AxisLabelProvider {
    private final DecimalFormat format;

    public DefaultLabelProvider(byte kind) {
        // Kind 2 shows 2.46 as 2.5; any other kind shows it as 2.
        this.format = new DecimalFormat(kind == 2 ? "#0.#" : "#0");
    }

    @Override
    public String getLabel(float value) {
        return format.format(value);
    }
}
