package unnamed;

import android.graphics.Bitmap;

import com.miberen.mapapp.EditWaypointActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Takes a loaded photo thumbnail (kind 13: the waypoint editor shows it in its photo switcher). */
public final class ThumbnailCallback implements Function1<Bitmap, Unit> {
    public final EditWaypointActivity activity;
    public final byte kind;

    public ThumbnailCallback(EditWaypointActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Bitmap bitmap) {
        // A null bitmap, or a screen without the thumb view, leaves the switcher as it is.
        if (bitmap != null && activity.photoThumb != null) {
            activity.photoThumb.setImageBitmap(bitmap);
            // Switched only after the image is set, so child 1 never appears empty.
            activity.photoSwitcher.setDisplayedChild(1);
        }
        return Unit.INSTANCE;
    }
}
