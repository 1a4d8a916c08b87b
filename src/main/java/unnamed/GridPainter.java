package unnamed;

import android.graphics.Paint;

/**
 * The paints of a coordinate grid: main lines, fainter sub-lines, dashed lines and labels.
 */
public final class GridPainter {
    public final Paint linePaint = PaintFactory.createPaint(true);
    public final Paint subLinePaint = PaintFactory.createPaint(true);
    public final Paint dashedLinePaint = PaintFactory.createPaint(true);
    public final Paint labelPaint = PaintFactory.createPaint(true);

    /**
     * Only the line paints get a stroke style. Colours, widths and any dash effect stay at the
     * Paint defaults here.
     */
    public GridPainter() {
        linePaint.setStyle(Paint.Style.STROKE);
        subLinePaint.setStyle(Paint.Style.STROKE);
        dashedLinePaint.setStyle(Paint.Style.STROKE);
    }

    public void setLabelSize(float size) {
        labelPaint.setTextSize(size);
    }
}
