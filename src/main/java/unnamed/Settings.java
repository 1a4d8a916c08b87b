package unnamed;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The app's settings object, made once on first use. */
public final class Settings {
    /**
     * lazy() is synchronized by default, so concurrent first use still makes only one instance.
     */
    public static final Lazy<Settings> instance = LazyKt.lazy(Settings::new);

    /** Where WMTS capabilities take the zoom level of a tile matrix from. */
    public Object zoomLevelMode = ZoomLevelMode.WMTS;

    /** What the settings still hold open; the application drops the settings only when empty. */
    public final ArrayList entries = new ArrayList();

    /** Most sample weight kept locally, and most samples in one batch. */
    public static final Value MAX_LOCAL_COUNT = new Value(500);
    public static final Value MAX_BATCH_SIZE = new Value(50);

    /** A setting with a default; get returns the override when one is given. */
    public static final class Value {
        private final Object defaultValue;

        Value(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Object get(Object override) {
            // Any non-null override wins: for MAX_LOCAL_COUNT, get(20) gives 20 and get(null)
            // gives 500.
            return override != null ? override : defaultValue;
        }
    }

    public Settings() {
    }

    /** Settings whose WMTS zoom levels come from the given mode. */
    public Settings(Object zoomLevelMode, byte kind) {
        this.zoomLevelMode = zoomLevelMode;
    }
}
