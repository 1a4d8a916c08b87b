package unnamed;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * Work on a map view, run on the main thread.
 */
public interface MapJob {
    void attach(ScreenTileMapView2 view);

    /**
     * Does the work on the view given through attach.
     */
    void run();
}
