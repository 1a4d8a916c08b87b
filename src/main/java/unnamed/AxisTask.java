package unnamed;

import android.content.Context;
import android.graphics.PointF;

import com.miberen.mapapp.ui.AxisView;

import de.miberen.tilemapview.util.CoordinateUtils;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * A track details chart over the distance along the track (m): kind 0 the points' speed (m/s) on
 * axisViewSpeed, kind 1 their accuracy (m) on axisViewAcc, a line of lineWidth in the chart's
 * line colour, the segments' starts marked on the x axis. The view takes its data on its own
 * thread.
 */
public final class AxisTask implements Function2<CoroutineScope, Continuation<Object>, Object> {
    private final TrackDetailsFragment fragment;
    private final PreviewState stats;
    private final float lineWidth;
    private final int kind;

    public AxisTask(TrackDetailsFragment fragment, PreviewState stats, Context context, float thinWidth, float lineWidth,
            Continuation<?> completion, int kind) {
        this.fragment = fragment;
        this.stats = stats;
        this.lineWidth = lineWidth;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<Object> continuation) {
        // Any kind other than 0 draws accuracy.
        AxisView view = kind == 0 ? fragment.axisViewSpeed : fragment.axisViewAcc;
        ArrayList<PointF> points = new ArrayList<>();
        int index = 0;
        for (Object segment : stats.segments) {
            ArrayList segmentPoints = ((TrackSegment) segment).points;
            // Empty segments take no marker, so markers line up only with the non-empty segments.
            if (segmentPoints == null || segmentPoints.isEmpty()) {
                continue;
            }
            // Each segment starts at its marker's distance, not where the previous one ended, so a
            // gap between segments stays visible on the x axis.
            float x = (float) ((SegmentMarker) stats.markers.get(index++)).position;
            TrackHitArea previous = null;
            for (Object item : segmentPoints) {
                TrackHitArea point = (TrackHitArea) item;
                if (previous != null) {
                    // x grows by each step's distance in metres. For example, a marker at 1000
                    // with steps of 12 and 8 m gives x values of 1000, 1012 and 1020.
                    x += (float) CoordinateUtils.distance(previous, point);
                }
                points.add(new PointF(x, kind == 0 ? point.speed : point.accuracy));
                previous = point;
            }
        }
        AxisSeries series = new AxisSeries(TrackDetailsFragment.createStrokePaint(view.getAvRes().linePaint.getColor(), lineWidth),
                AggregationMode.AVERAGE);
        // The view is changed only on its own thread through post; the points are built before
        // that.
        view.post(() -> {
            // Old extra labels are cleared first so they don't pile up when the task runs again.
            view.getXAxisExtraLabels().clear();
            TrackDetailsFragment.fillXAxisLabels(view, stats);
            view.setData(points, series);
        });
        return kotlin.Unit.INSTANCE;
    }
}
