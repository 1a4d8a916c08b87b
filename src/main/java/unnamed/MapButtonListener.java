package unnamed;

import android.view.Gravity;
import android.view.View;

/**
 * The map's on-screen buttons, chosen by kind: 1 the over-zoom text clears the over zoom, 2 the
 * location button follows the location, 0, 3 and 7 (zoom scale, attribution, info) open the end
 * drawer, 4 flips the overlay opacity switcher, 5 closes it, 6 turns the map north up.
 */
public final class MapButtonListener implements View.OnClickListener {
    public final AbstractMapActivity activity;
    public final byte kind;

    public MapButtonListener(AbstractMapActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        AbstractMapActivity a = activity;
        // Kinds 0, 3 and 7, and any unknown kind, reach default and open the end drawer.
        switch (kind) {
            case 1:
                a.getMapView().resetOverZoom();
                break;
            case 2:
                a.setFollowLocation(true);
                break;
            case 4:
                // Child 0 goes to 1; any other child shown goes back to 0.
                a.toolbarSwitcher.setDisplayedChild(a.toolbarSwitcher.getDisplayedChild() == 0 ? 1 : 0);
                break;
            case 5:
                a.toolbarSwitcher.setDisplayedChild(0);
                break;
            case 6:
                // Bearing 0 is north up.
                a.getMapView().rotateTo(0f, true, true);
                break;
            default:
                a.getDrawerLayout().openDrawer(Gravity.END);
                break;
        }
    }
}
