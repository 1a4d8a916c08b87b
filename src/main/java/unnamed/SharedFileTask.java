package unnamed;

import android.content.Intent;
import android.location.Location;
import android.widget.Toast;

import com.miberen.sovietmaps.free.R;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The map's search for a term picked in the search dialog (request 2317): the providers run off
 * the main thread around the map centre and the "searchLoc" extra's location (else the map's last
 * location), and the results are shown on the map or a toast tells that nothing was found.
 */
public final class SharedFileTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final AbstractMapActivity activity;
    private final Intent data;
    private final String term;

    /**
     * The continuation and kind are not kept.
     */
    public SharedFileTask(AbstractMapActivity activity, Intent data, String term, Continuation<?> continuation, byte kind) {
        this.activity = activity;
        this.data = data;
        this.term = term;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        Location searchLoc = data != null ? (Location) data.getParcelableExtra("searchLoc") : null;
        // Falls back to the last known location, which can itself be null.
        final Location start = searchLoc != null ? searchLoc : activity.lastLocation;
        // Read on the calling thread, before the search moves off it.
        final GeoPoint center = activity.getMapView().getCenter(new GeoPoint2());
        // A plain thread, so the search is not cancelled together with the coroutine scope.
        new Thread(() -> {
            List results = null;
            try {
                results = new SearchEngine(activity).search(activity, term, center, start);
            } catch (Exception e) {
                int logLevel = Defaults2.logLevel;
            }
            final List found = results;
            activity.runOnUiThread(() -> {
                // The activity may have closed during the search; nothing is shown then.
                if (activity.isFinishing()) {
                    return;
                }
                // Null (a failure) and an empty list both show the no-results toast.
                if (found == null || found.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.no_results_for, term), Toast.LENGTH_SHORT).show();
                } else {
                    activity.showSearchResults(term, start, found);
                }
            });
        }).start();
        return Unit.INSTANCE;
    }
}
