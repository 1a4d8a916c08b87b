package unnamed;

/** The scope a node is drawn in: the drawing area and the layout direction. */
public class MeasureScope {
    public final DrawArea drawContext = new DrawArea();
    public int layoutDirection;

    public int getLayoutDirection() {
        return layoutDirection;
    }

    /** The area drawn into; its size packs width and height. */
    public static final class DrawArea {
        /**
         * Width and height packed into one long.
         */
        public long size;

        public long size() {
            return size;
        }
    }
}
