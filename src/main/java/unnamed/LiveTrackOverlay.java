package unnamed;

import com.miberen.mapapp.model.Orientation;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;

/**
 * The track being recorded, drawn live from the location fixes (OverlayManager type 5). Two
 * styles: TrackUpdateTask (a line) and LiveTrackBasic (breadcrumbs).
 */
public abstract class LiveTrackOverlay implements Overlay {
    public final Context context;
    /** Fixes are taken only while tracking. */
    public boolean tracking = true;
    public boolean cancelled;
    /**
     * Starts visible; the styles' draw returns at once while this is false.
     */
    public boolean visible = true;
    public boolean showStartIcon = true;

    protected LiveTrackOverlay(Context context) {
        // The application context is kept, so the overlay holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    public abstract void setColor(int color);

    public abstract void setStrokeWidth(float width);

    public final void setLineWidth(float width) {
        // Both names end in the style's own setStrokeWidth.
        setStrokeWidth(width);
    }

    /** Takes over the stored part of the track (icons.points); the live points start anew. */
    public abstract void setSelector(MarkerIcons icons);

    /** A new fix; accepted is false for fixes the recorder dropped. */
    public abstract void onLocation(Location location, Orientation orientation, boolean accepted);

    /** Draws the style's sample (the style setting's preview). */
    public abstract void drawIndicator(Canvas canvas);

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }
}
