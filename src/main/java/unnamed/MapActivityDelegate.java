package unnamed;

import com.miberen.mapapp.SovietMilitaryMapsActivity;

/**
 * The map's start state and what it asks of the app: the screen mode (setting "app_sc"), whether
 * this is the first start, whether init centres on the last location, and whether ads are shown
 * (only without the full version).
 */
public final class MapActivityDelegate {
    public final AbstractMapActivity activity;
    public int screenMode;
    public boolean firstStart;
    public boolean centerOnLastLocation;

    public MapActivityDelegate(AbstractMapActivity activity) {
        this.activity = activity;
    }

    public boolean isAdsEnabled() {
        // True whenever the full version is missing, so the free build shows ads.
        return !AppUtils.getSpecifics(activity).hasFullVersion(activity);
    }

    /** An archive item tapped in a list; the delegate takes none itself, so the map shows it. */
    public boolean handleTap(AbstractMapActivity map, ArchiveInfo item) {
        // Always false: the tap is never taken here and goes on to the map.
        return false;
    }
}
