package unnamed;

import android.graphics.Paint;

/** One line of an axis view: its paint and how dense data are reduced. */
public final class AxisSeries {
    public final Paint paint;
    /**
     * Decides how points closer together than the view can show are merged into one.
     */
    public final AggregationMode aggregationMode;

    public AxisSeries(Paint paint, AggregationMode aggregationMode) {
        this.paint = paint;
        this.aggregationMode = aggregationMode;
    }
}
