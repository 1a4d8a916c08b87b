package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.view.SegmentsSeekbar;

/**
 * The preview page of a tiled online layer: a preview map of the layer, shown once a sample tile
 * of it loaded, and the zoom range bar under it.
 */
public class CacheFragment extends Fragment {
    public View mapViewRoot;
    public View zoomContainerView;
    public SegmentsSeekbar sbZoomLevel;
    public TileMapPreviewFragment mapFragment;
    public TileUrlBuilder tileUrlBuilder;
    public final PreviewState previewState = new PreviewState();

    public final PreviewState getPreviewState() {
        return previewState;
    }

    public final TileMapPreviewFragment getMapFragment() {
        return mapFragment;
    }

    public final TileUrlBuilder getTileUrlBuilder() {
        return tileUrlBuilder;
    }

    /** Whether a sample tile is being fetched, and whether the preview map shows the layer. */
    public static final class PreviewState {
        public boolean loading;
        public boolean previewShown;
    }
}
