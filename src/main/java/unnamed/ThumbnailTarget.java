package unnamed;

import android.graphics.Bitmap;

import com.miberen.mapapp.AddWaypointFromMapActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Takes the photo thumbnail loaded for the add-waypoint screen (kind 3) and keeps it for the screen. */
public final class ThumbnailTarget implements Function1<Bitmap, Unit> {
    public final AddWaypointFromMapActivity activity;
    public final byte kind;
    public Bitmap thumbnail;

    public ThumbnailTarget(AddWaypointFromMapActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Bitmap bitmap) {
        // Null is stored too and replaces an earlier thumbnail. Nothing is redrawn here; the
        // screen reads this field.
        this.thumbnail = bitmap;
        return Unit.INSTANCE;
    }
}
