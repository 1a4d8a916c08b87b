package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks chosen for the map (trackIds), each segment drawn as a line in its colour, with a
 * dot at the start and at the end while showStartIcon / showEndIcon are set.
 */
public final class TrackOverlay implements Overlay {
    public final List<Long> trackIds = new ArrayList<>();
    public final List<TrackItem> segments = new ArrayList<>();
    public final Paint paint = PaintFactory.createPaint(true);
    public int color;
    public boolean showStartIcon = true;
    public boolean showEndIcon = true;
    public final TrackPointType startType;
    public final TrackPointType endType;

    private final Context context;
    private final Paint markerPaint = PaintFactory.createPaint(true);
    private final Path path = new Path();
    private final FloatPoint point = new FloatPoint();

    public TrackOverlay(Context context, TrackPointType startType, TrackPointType endType, int color, float lineWidth) {
        this.context = context.getApplicationContext();
        this.startType = startType;
        this.endType = endType;
        this.color = color;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Shows the tracks of the ids, read from the tracks database, in place of the ones shown. */
    public void updateTracks(long[] ids) {
        TrackDatabase db = TrackDatabase.holder.getInstance(context);
        ArrayList<TrackItem> loaded = new ArrayList<>();
        for (long id : ids) {
            PreviewSource track = db.getTrack(-1, id);
            if (track == null) {
                continue;
            }
            for (Object segment : track.segments) {
                loaded.add(new TrackItem(id, color, ((TrackSegment) segment).points));
            }
        }
        synchronized (segments) {
            trackIds.clear();
            for (long id : ids) {
                trackIds.add(id);
            }
            segments.clear();
            segments.addAll(loaded);
        }
    }

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
        synchronized (segments) {
            for (TrackItem segment : segments) {
                if (segment.points.isEmpty()) {
                    continue;
                }
                path.rewind();
                boolean first = true;
                for (TrackHitArea p : segment.points) {
                    if (map.geoToScreen(p.lat, p.lon, point, true) == null) {
                        return;
                    }
                    if (first) {
                        path.moveTo(point.x, point.y);
                        first = false;
                    } else {
                        path.lineTo(point.x, point.y);
                    }
                }
                paint.setColor(segment.color);
                canvas.drawPath(path, paint);
                markerPaint.setColor(segment.color);
                if (showStartIcon) {
                    drawMarker(canvas, map, segment.points.get(0));
                }
                if (showEndIcon) {
                    drawMarker(canvas, map, segment.points.get(segment.points.size() - 1));
                }
            }
        }
    }

    private void drawMarker(Canvas canvas, MapOverlayHost map, TrackHitArea p) {
        if (map.geoToScreen(p.lat, p.lon, point, true) != null) {
            canvas.drawCircle(point.x, point.y, paint.getStrokeWidth() * 2, markerPaint);
        }
    }
}
