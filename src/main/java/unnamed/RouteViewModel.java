package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * The route panel's state: the start and end points and their names, round trip or not, and what
 * a calculation yields (state, route, details, statistics, overview, messages).
 */
public final class RouteViewModel extends ViewModel {
    public final LiveValue startName = new LiveValue();
    public final LiveValue endName = new LiveValue();
    public final LiveValue infoMessage = new LiveValue();
    public final LiveValue routeState = new LiveValue();
    public final LiveValue routeData = new LiveValue();
    public final LiveValue routeDetails = new LiveValue();
    public final LiveValue routeStats = new LiveValue();
    public final LiveValue overviewInfo = new LiveValue();
    public final LiveValue errorMessage = new LiveValue();
    /**
     * May be null; onCleared checks before shutting it down.
     */
    public ExecutorService threadManager;
    public GeoPoint startPoint;
    public GeoPoint endPoint;
    public boolean roundTrip;

    /** A point's name as shown in the panel: its coordinates. */
    public final String getPointLabel(GeoPoint point) {
        // Locale.ROOT keeps a dot as the decimal mark in every locale, with five decimals, e.g.
        // "55.75580, 37.61730".
        return String.format(Locale.ROOT, "%.5f, %.5f", point.getLatitude(), point.getLongitude());
    }

    @Override
    protected void onCleared() {
        if (threadManager != null) {
            // Tries to interrupt running calculations and drops queued ones once the model is
            // cleared.
            threadManager.shutdownNow();
        }
    }
}
