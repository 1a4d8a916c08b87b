/*
 * Saves the route open in the map's route editor as a coroutine body. It copies the editor's
 * overlay points and saves them with the route record and their bounds. On success it gives the
 * record its new id and marks the editor as holding that stored route. When no route editor or
 * overlay is open it does nothing.
 */
package unnamed;

import android.widget.Toast;

import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stores the route being edited on the map under the name entered in the save dialog; with
 * finishEditing the route edit mode ends afterwards, else the editing goes on with the stored
 * route.
 */
public final class RouteSaveTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final AbstractMapActivity activity;
    private final boolean finishEditing;
    private final RouteRecord route;

    public RouteSaveTask(AbstractMapActivity activity, boolean finishEditing, RouteRecord route, Continuation<?> continuation) {
        this.activity = activity;
        this.finishEditing = finishEditing;
        this.route = route;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        TapHandler th = activity.tapHandler;
        RouteEditListener editor = th != null ? th.routeEditor : null;
        if (editor == null || editor.editRouteOverlay == null) {
            return Unit.INSTANCE;
        }
        // The points are copied so the saved list doesn't follow later edits to the overlay.
        ArrayList points = new ArrayList(editor.editRouteOverlay.points);
        ListenerBinding binding = new ListenerBinding(route, UnusedMarker.boundsOf(points), points, null);
        long id = activity.getRouteDatabase().saveRoute(binding);
        // An id of -1 leaves the editor unsaved and shows no toast.
        if (id != -1L) {
            route.id = id;
            editor.routeInfo = route;
            editor.saved = true;
            Toast.makeText(activity, R.string.changes_saved, Toast.LENGTH_SHORT).show();
        }
        // The edit modes end even when the save returned -1.
        if (finishEditing) {
            th.finishActionModes();
            activity.getMapView().postInvalidate();
        }
        return Unit.INSTANCE;
    }
}
