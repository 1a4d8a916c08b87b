package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.sovietmaps.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored routes of one folder, with the list action mode of the route list; folders come
 * before routes.
 */
public class RouteListFragment extends BaseListFragment {
    /** Menu ids a selected folder disables: show on map, start, details, copy, export, share. */
    public static final List<Integer> MULTI_SELECT_DISABLED_IDS = ListUtils.listOf(new Integer[]{1, 2, 14, 7, 11, 12});
    public RouteDatabase routeDatabase;
    public PositionTracker positionTracker;

    public RouteListFragment() {
        super(R.string.no_routes_yet);
    }

    /** The map shows the routes of the ids ("com.miberen.view.route"). */
    public final void showRoutesOnMap(long[] routeIds) {
        Context context = requireContext();
        Intent intent = new Intent(context, SovietMilitaryMapsActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("com.miberen.view.what", "com.miberen.view.route");
        intent.putExtra("routeIds", routeIds);
        startActivity(intent);
    }

    public final List queryChildren(long parentId) {
        return routeDatabase.queryRoutes("parentId=?", "name", null, new String[]{String.valueOf(parentId)});
    }

    public final ArrayList getItemsByIds(long[] ids) {
        ArrayList list = new ArrayList();
        for (long id : ids) {
            list.add(id);
        }
        return routeDatabase.loadRoutesByIds(list);
    }

    public final String getCountText(int count) {
        return getResources().getQuantityString(R.plurals.routes, count, count);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeDatabase = RouteDatabase.holder.getInstance(requireContext().getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        positionTracker = new PositionTracker(requireContext(), null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (positionTracker != null) {
            positionTracker.stop();
        }
    }
}
