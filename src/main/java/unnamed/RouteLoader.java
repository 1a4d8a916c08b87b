package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reads a route with its points and instructions and shows it in the route details: name,
 * description, profile, instruction and point counts, length, first and last point and the
 * estimated times.
 */
public final class RouteLoader implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final RouteDetailsFragment fragment;
    private final long routeId;

    public RouteLoader(RouteDetailsFragment fragment, long routeId, Continuation<?> continuation) {
        this.fragment = fragment;
        this.routeId = routeId;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        RouteDatabase db = fragment.routeDatabase;
        final RouteRecord route = db.loadRoute(routeId);
        final ArrayList points = route != null ? db.loadRoutePoints(routeId) : null;
        final int instructions = route != null && route.hasInstructions ? db.loadInstructions(routeId).size() : 0;
        new Handler(Looper.getMainLooper()).post(() -> show(route, points, instructions));
        return kotlin.Unit.INSTANCE;
    }

    private void show(RouteRecord route, ArrayList points, int instructions) {
        Context context = fragment.getContext();
        if (route == null || context == null) {
            return;
        }
        fragment.routeRecord = route;
        fragment.routePoints = points;
        fragment.routeDistance = route.distance;
        fragment.tvName.setText(route.name);
        // A blank or missing description or profile hides its own view, not the screen.
        setTextOrHide(fragment.tvDesc, route.description);
        setTextOrHide(fragment.tvRouteProfile, route.profile);
        fragment.tvInstructionsCount.setText(String.valueOf(instructions));
        fragment.tvDist.setText(FormatUtils.formatDistance(route.distance, false, null).format(context, DistanceUnit.NORMAL));
        fragment.tvPoints.setText(String.valueOf(points != null ? points.size() : route.pointCount));
        if (points != null && !points.isEmpty()) {
            fragment.tvStartCoord.setText(coordinates((GeoPoint) points.get(0)));
            fragment.tvEndCoord.setText(coordinates((GeoPoint) points.get(points.size() - 1)));
        }
        fragment.updateEstimatedTimes(route);
        if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
        }
    }

    private static void setTextOrHide(TextView view, String text) {
        if (text != null && !StringUtils.isBlank(text)) {
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private static String coordinates(GeoPoint p) {
        return String.format(Locale.ROOT, "%.5f, %.5f", p.getLatitude(), p.getLongitude());
    }
}
