/*
 * A coroutine body that a screen launches, with the work chosen by kind inside invokeSuspend.
 * invoke follows the SuspendLambda pattern: create copies the screen, argument and kind into a
 * fresh instance bound to the given continuation, and that copy runs once. Kind 9 reads the
 * details screen's waypoint again by id and shows it. Kind 19 renders the map view into a bitmap,
 * writes it to the file arg as PNG and then offers to view or share it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.miberen.mapapp.WaypointDetailsActivity;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Work a screen launches on its own scope, by kind: 9 the waypoint details screen reads its
 * waypoint from the store again and shows it; 19 the map ("save as image") draws its view into
 * the file arg as PNG and asks whether to view or share it (request 323 of the map).
 */
public final class ActivityTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object activity;
    public final Object arg;
    public final byte kind;

    public ActivityTask(Object activity, Object arg, Continuation completion, byte kind) {
        // The arity of 2 matches Function2, which takes the scope and the continuation.
        super(2, completion);
        this.activity = activity;
        this.arg = arg;
        this.kind = kind;
    }

    public ActivityTask(Object activity, Continuation completion, byte kind) {
        this(activity, null, completion, kind);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ActivityTask(activity, arg, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ActivityTask) create(scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, this rethrows it before any work starts.
        kotlin.ResultKt.throwOnFailure(result);
        switch (kind) {
            case 9: {
                WaypointDetailsActivity details = (WaypointDetailsActivity) activity;
                Waypoint shown = details.waypoint;
                // This is skipped when no waypoint is shown or the screen is closing, so a late
                // run leaves a closing UI alone.
                if (shown != null && !details.isFinishing()) {
                    Waypoint reread = details.wpMan.getWaypoint(shown.id);
                    details.waypoint = reread;
                    details.updateWaypointUi(reread);
                }
                break;
            }
            case 19: {
                final AbstractMapActivity map = (AbstractMapActivity) activity;
                // The bitmap takes the map view's current size; a view with zero width or height
                // makes createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(map.getMapView().getWidth(), map.getMapView().getHeight(), Bitmap.Config.ARGB_8888);
                map.getMapView().drawToBitmapCenter(bitmap);
                // try-with-resources closes the stream even when compress throws.
                try (FileOutputStream out = new FileOutputStream((File) arg)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    Toast.makeText(map, R.string.error_occurred, Toast.LENGTH_SHORT).show();
                    // On any write failure the user sees only a toast and no dialog.
                    break;
                }
                // Item 0 means view and item 1 means share; the chosen index reaches the map under
                // request code 323.
                new AlertDialog.Builder(map).setTitle(R.string.save_as_img)
                        .setItems(new CharSequence[]{map.getString(R.string.view), map.getString(R.string.share)},
                                (dialog, which) -> map.onDialogOptionSelected(323, which))
                        .show();
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
