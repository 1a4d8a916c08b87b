package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Work launched on a coroutine for a screen, by kind: 0 the points handed to the map
 * (AbstractMapActivity.processItems) are shown on its waypoint overlay and the map zooms to them;
 * 5 the track details delete their track and close (finishTrackActivity: first the screen, second
 * the track database); 6 the track list deletes the confirmed tracks and folders, 14 the waypoint
 * list its waypoints and folders (first: the list, second: their ids).
 * Other kinds are the roles of other screens.
 */
public final class SuspendTaskContinuation implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Object first;
    private final Object second;
    private final byte kind;

    public SuspendTaskContinuation(Object first, Object second, Continuation<?> continuation, byte kind) {
        this.first = first;
        this.second = second;
        // The continuation argument is not kept; invoke uses its own.
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Kinds 0, 6 and 14 finish at once and return Unit. Only kind 5 returns what
        // finishTrackActivity returns, so only it can suspend.
        if (kind == 0) {
            ViewTaskSuspendLambda.showPoints((AbstractMapActivity) first, (List) second);
        } else if (kind == 5) {
            return MultiTaskSuspendLambdaKt.finishTrackActivity((com.miberen.mapapp.TrackDetailsFragmentActivity) first, (TrackDatabase) second, continuation);
        } else if (kind == 6) {
            removeTracks((TrackListFragment) first, (long[]) second);
        } else if (kind == 14) {
            removeWaypoints((WaypointListFragment) first, (long[]) second);
        }
        // Any other kind does nothing and returns Unit.
        return Unit.INSTANCE;
    }

    /**
     * The waypoints of the ids leave the store; a list still shown then drops its selection and
     * their rows.
     */
    static void removeWaypoints(WaypointListFragment list, long[] ids) {
        // The waypoints are deleted even when the screen is gone; only the view updates are
        // skipped.
        list.waypointManager.deleteWaypoints(ids);
        android.app.Activity activity = list.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        list.getItemListView().clearChoices();
        list.selectedFolders.clear();
        list.selectedItems.clear();
        WaypointAdapter adapter = list.adapter;
        if (adapter != null) {
            // Each id removes at most its first matching row. Ids with no row shown are passed
            // over.
            for (long id : ids) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    Waypoint row = (Waypoint) adapter.getItem(i);
                    if (row != null && row.id == id) {
                        adapter.remove(row);
                        break;
                    }
                }
            }
            // One notify after all the removals.
            adapter.notifyDataSetChanged();
        }
        list.onSelectionChanged();
    }

    /** The tracks of the ids leave the database; a list still shown drops its selection and reloads. */
    static void removeTracks(TrackListFragment list, long[] ids) {
        // If deletion fails, the list is left as it was.
        if (!list.trackManager.deleteTracks(ids)) {
            return;
        }
        android.app.Activity activity = list.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The view changes run on the UI thread.
        activity.runOnUiThread(() -> {
            list.getItemListView().clearChoices();
            list.selectedFolders.clear();
            list.selectedItems.clear();
            // The list reloads from the store instead of removing rows one by one.
            list.refreshList();
            list.onSelectionChanged();
        });
    }
}
