package unnamed;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The app's settings object, made once on first use. */
public final class Settings {
    public static final Lazy<Settings> instance = LazyKt.lazy(Settings::new);

    /** Where WMTS capabilities take the zoom level of a tile matrix from. */
    public Object zoomLevelMode = ZoomLevelMode.WMTS;

    /** What the settings still hold open; the application drops the settings only when empty. */
    public final ArrayList entries = new ArrayList();
}
