package unnamed;

/** A text field's last layout, its text's coordinates and its decoration's coordinates. */
public class TextLayoutHolder {
    /** The cached layout. */
    public static final class Cache {
        public LayoutSnapshot layout;

        public LayoutSnapshot value() {
            return layout;
        }
    }

    /**
     * The cache object is final and only its layout changes, so anything holding the cache sees
     * new layouts.
     */
    public final Cache layoutCache = new Cache();
    public LayoutCoords textLayoutCoordinates;
    public final SimpleStateHolder decoratorCoordinates = new SimpleStateHolder();

    public LayoutCoords textCoordinates() {
        return textLayoutCoordinates;
    }
}
