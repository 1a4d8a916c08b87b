package unnamed;

import androidx.lifecycle.ViewModel;

import java.io.File;

/** The add-waypoint-from-map screen's state: the photo file taken or picked for the new waypoint. */
public final class WaypointViewModel extends ViewModel {
    /**
     * Kept in the ViewModel so it survives configuration changes. It is null until a photo is
     * taken or picked.
     */
    public File photoFile;
}
