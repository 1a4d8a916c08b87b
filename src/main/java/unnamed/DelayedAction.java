/*
 * Runs one map-screen action, chosen by an integer kind fixed at construction, when the Runnable
 * is executed. Some kinds call a method of the AbstractMapActivity directly. Others start a screen
 * class through StringFormatter.launchActivity. Kind 15 makes the north-up button visible, and
 * kind 18 opens the store URI from AppUtils.getSpecifics. Kinds 16 and 17, and any value outside
 * 0–18, go to DrawerErrors.failUnknownType.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.miberen.mapapp.GoProActivity;
import com.miberen.mapapp.HelpActivity;
import com.miberen.mapapp.P2PRouteListFragmentActivity;
import com.miberen.mapapp.TrackListFragmentActivity;
import com.miberen.mapapp.WaypointListFragmentActivity;
import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity;
import com.miberen.mapapp.prefs.V11OptionsActivity;
import com.miberen.mapapp.shapes.ShapeListFragmentActivity;
import com.miberen.mapapp.whatsnew.WhatsNewFragmentActivity;

/**
 * Something the map does once the drawer has closed or after a delay, chosen by kind: the
 * drawer's entries (0 trip master, 1 download, 2 manage layers, 3 preferences, 4 help,
 * 5 tutorial, 6 quit, 7 go pro, 8 messages, 9 shapes, 10 map data sets, 11 waypoints, 12 tracks,
 * 13 routes, 14 choose map), 15 shows the north button, 18 opens the app's store page to rate it.
 */
public final class DelayedAction implements Runnable {
    public final AbstractMapActivity activity;
    /**
     * Read only in run; the switch below has no case for 16 or 17.
     */
    public final int kind;

    public DelayedAction(AbstractMapActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        AbstractMapActivity act = activity;
        switch (kind) {
            case 0:
                act.openTripMaster();
                break;
            case 1:
                act.startMapAction();
                break;
            case 2:
                act.openManageLayers();
                break;
            case 3:
                // Kinds 3, 4 and 7 to 13 all start an activity through the same launcher; only the
                // target class differs.
                StringFormatter.launchActivity(act, V11OptionsActivity.class);
                break;
            case 4:
                StringFormatter.launchActivity(act, HelpActivity.class);
                break;
            case 5:
                act.showTutorial();
                break;
            case 6:
                // Kind 6 is the quit entry, and it is handled by the activity rather than by
                // finishing the screen here.
                act.stopTrackingAndFinish();
                break;
            case 7:
                StringFormatter.launchActivity(act, GoProActivity.class);
                break;
            case 8:
                StringFormatter.launchActivity(act, WhatsNewFragmentActivity.class);
                break;
            case 9:
                StringFormatter.launchActivity(act, ShapeListFragmentActivity.class);
                break;
            case 10:
                StringFormatter.launchActivity(act, MapDataSetsListActivity.class);
                break;
            case 11:
                StringFormatter.launchActivity(act, WaypointListFragmentActivity.class);
                break;
            case 12:
                StringFormatter.launchActivity(act, TrackListFragmentActivity.class);
                break;
            case 13:
                StringFormatter.launchActivity(act, P2PRouteListFragmentActivity.class);
                break;
            case 14:
                act.showLayerToggle();
                break;
            case 15:
                // Changes a view, so this Runnable must run on the main thread, which is the only
                // thread where views may be touched.
                act.northUpButton.setVisibility(View.VISIBLE);
                break;
            case 18:
                // If no installed app handles ACTION_VIEW for this URI, startActivity throws
                // ActivityNotFoundException, and nothing here catches it.
                act.startActivity(new Intent(Intent.ACTION_VIEW, AppUtils.getSpecifics(act).marketUri));
                break;
            default:
                // Any kind without a case reaches this call, for example 16, 17, 19 or -1.
                DrawerErrors.failUnknownType();
        }
    }
}
