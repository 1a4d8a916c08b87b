package unnamed;

import com.miberen.mapapp.TiledMapLayer;

import java.io.File;

/**
 * How a map preview starts: its layer, centre and zoom, and the view's switches. The switches not
 * given to the constructor keep the preview's usual values (zoom controls shown, drawing on).
 */
public final class TileMapConfig {
    public final TiledMapLayer layer;
    public double latitude;
    public double longitude;
    public int zoomLevel;
    /**
     * These three are final, so they are fixed for the preview's lifetime, unlike the centre and
     * zoom.
     */
    public final boolean offline;
    public final boolean showMapChooser;
    public final boolean tapZoomEnabled;
    /**
     * This is false unless it is set after construction.
     */
    public boolean showZoomAnimation;
    /**
     * These two default to true, and the constructor leaves them unchanged.
     */
    public boolean showZoomControls = true;
    public boolean doDraw = true;
    /** The tile cache folder; null for the app's cache root. */
    public File cacheDir;
    /** Set by a details screen whose preview shows one fixed place. */
    public boolean detailView;
    public boolean fixedPosition;
    /** The map view's callback; null for the preview's own. */
    public Object callback;

    public TileMapConfig(TiledMapLayer layer, double latitude, double longitude, int zoomLevel, boolean offline,
            boolean showMapChooser, boolean tapZoomEnabled) {
        this.layer = layer;
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoomLevel = zoomLevel;
        this.offline = offline;
        this.showMapChooser = showMapChooser;
        this.tapZoomEnabled = tapZoomEnabled;
    }

    /** The preview takes touches (pan and zoom); the track details show a fixed map. */
    public boolean touchEnabled = true;
    /**
     * Both are false unless they are set after construction.
     */
    public boolean showScaleBar;
    public boolean showCompass;
    /** The shape details' switches: a crosshair at the centre, no following of the track, online tiles. */
    public boolean centerCrosshair;
    public boolean trackCentered;
    public boolean keepOnline;
}
