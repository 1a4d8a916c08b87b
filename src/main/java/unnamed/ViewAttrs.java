package unnamed;

import com.miberen.sovietmaps.free.R;

/**
 * The attribute sets that the map's own views read.
 */
public final class ViewAttrs {
    /**
     * The arrays are shared, not copied, so callers must not modify them.
     */
    public static final int[] ADJUSTING_TEXT_VIEW = R.styleable.AdjustingTextView;
    public static final int[] COMPASS_VIEW = R.styleable.CompassView;
    public static final int[] COMPASS_VIEW2 = R.styleable.CompassView2;

    private ViewAttrs() {
    }
}
