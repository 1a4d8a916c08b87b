package unnamed;

import com.miberen.sovietmaps.free.R;

/**
 * The attribute sets the widgets read, by their index in each array (see res/values/common.xml).
 */
public final class Styleable {
    /**
     * Holds constants only and is never made.
     */
    private Styleable() {
    }

    /** cols, rows. */
    public static final int[] AGridLayout = R.styleable.AGridLayout;
    /** column, column span, row. */
    public static final int[] AGridLayout_Layout = R.styleable.AGridLayout_Layout;
    /** progress colour, background colour, stripe width, stripe spacing, reversed stripes, indeterminate, max, progress. */
    public static final int[] AProgressbar = R.styleable.AProgressbar;
    /** intercept touches. */
    public static final int[] AScrollView = R.styleable.AScrollView;
}
