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
        // Tracks are read before the lock is taken, so database reads do not hold up draw.
        TrackDatabase db = TrackDatabase.holder.getInstance(context);
        ArrayList<TrackItem> loaded = new ArrayList<>();
        for (long id : ids) {
            PreviewSource track = db.getTrack(-1, id);
            // An id with no track is skipped here but is still listed in trackIds below.
            if (track == null) {
                continue;
            }
            for (Object segment : track.segments) {
                // One item per segment, all in the overlay's current colour.
                loaded.add(new TrackItem(id, color, ((TrackSegment) segment).points));
            }
        }
        // Ids and segments are swapped together under one lock, so draw sees either the old set or
        // the new one.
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
        // The map is kept for isHit, which measures against the positions of the last draw.
        lastMap = map;
        synchronized (segments) {
            for (TrackItem segment : segments) {
                if (!segment.visible) continue;
                paint.setColor(segment.color);
                markerPaint.setColor(segment.color);
                // The marker paint is passed only when at least one dot is wanted.
                drawLine(canvas, map, segment.points, path, point, paint, showStartIcon || showEndIcon ? markerPaint : null,
                        showStartIcon, showEndIcon);
            }
        }
    }

    /**
     * Draws the points as one line and, with a marker paint, a dot at the first and/or last point.
     */
    static void drawLine(Canvas canvas, MapOverlayHost map, List<? extends GeoPoint2> points, Path path, FloatPoint point,
            Paint paint, Paint markerPaint, boolean startDot, boolean endDot) {
        if (points.isEmpty()) {
            return;
        }
        path.rewind();
        boolean first = true;
        for (GeoPoint2 p : points) {
            // If any point cannot be placed on screen, nothing is drawn for the whole line, not
            // even part of it.
            if (map.geoToScreen(p.getLatitude(), p.getLongitude(), point, true) == null) {
                return;
            }
            if (first) {
                path.moveTo(point.x, point.y);
                first = false;
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        canvas.drawPath(path, paint);
        if (markerPaint == null) {
            return;
        }
        // The dot radius is twice the line width, so a 4 px line gives dots of 8 px radius.
        float r = paint.getStrokeWidth() * 2;
        if (startDot && map.geoToScreen(points.get(0).getLatitude(), points.get(0).getLongitude(), point, true) != null) {
            canvas.drawCircle(point.x, point.y, r, markerPaint);
        }
        // With a single point, both dots land on it.
        GeoPoint2 last = points.get(points.size() - 1);
        if (endDot && map.geoToScreen(last.getLatitude(), last.getLongitude(), point, true) != null) {
            canvas.drawCircle(point.x, point.y, r, markerPaint);
        }
    }

    /** Taps on the tracks' start and end markers are taken; the touched track's id while held. */
    public boolean endpointsClickable = true;
    public boolean touched;
    public long touchedId = -1L;
    private MapOverlayHost lastMap;

    /** Whether the screen position is within 24 dp of the marker as last drawn. */
    public boolean isHit(EndpointMarker marker, float x, float y) {
        MapOverlayHost map = lastMap;
        FloatPoint at = new FloatPoint();
        // The 24 dp are scaled by screen density, so they are 72 px at a density of 3.
        return map != null && map.geoToScreen(marker.point.getLatitude(), marker.point.getLongitude(), at, true) != null
                && PointMath.distance(x, y, at.x, at.y) <= 24 * context.getResources().getDisplayMetrics().density;
    }

    /** Shows the track's segments in the colour; the ids shown are kept as they are. */
    public void addTrack(PreviewSource track, int trackColor, Object listener) {
        // trackIds is left unchanged, so saveState keeps only the ids set by updateTracks or
        // setTrack.
        synchronized (segments) {
            for (Object segment : track.segments) {
                segments.add(new TrackItem(track.info.id, trackColor, ((TrackSegment) segment).points));
            }
        }
    }

    @Override
    public void saveState(android.os.Bundle state, String key) {
        // Only the ids are saved, not the segment points.
        state.putLongArray(key, ListUtils2.toLongArray(trackIds));
    }

    @Override
    public void restoreState(Context restoreContext, android.os.Bundle state, String key) {
        // A missing key leaves the id list empty. Segments are not touched here, so tracks already
        // shown stay as they are.
        long[] ids = state.getLongArray(key);
        synchronized (segments) {
            trackIds.clear();
            if (ids != null) {
                for (long id : ids) {
                    trackIds.add(id);
                }
            }
        }
    }

    /** The colour the track of the given id is drawn in. */
    public int styleFor(long trackId) {
        // The first segment with the id decides. An id that is not shown falls back to the overlay
        // colour.
        synchronized (segments) {
            for (TrackItem segment : segments) {
                if (segment.id == trackId) {
                    return segment.color;
                }
            }
        }
        return color;
    }

    /** Shows only the track, in the colour. */
    public void setTrack(PreviewSource track, int trackColor, Object listener) {
        // addTrack takes the lock again itself, so a draw between the two steps can find the
        // overlay empty.
        synchronized (segments) {
            segments.clear();
            trackIds.clear();
            trackIds.add(track.info.id);
        }
        addTrack(track, trackColor, listener);
    }

    /** The map is zoomed to the track's bounds once it is loaded. */
    public boolean fitToBounds;

    /** Drops every track shown. */
    public void clear() {
        synchronized (segments) {
            segments.clear();
            trackIds.clear();
        }
    }
}
