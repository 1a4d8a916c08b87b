package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout params of a child of com.miberen.mapapp.ui.AGridLayout: its cell and whether it fills
 * the cell's width and height.
 */
public class GridLayoutParams extends ViewGroup.MarginLayoutParams {
    public int column;
    public int row;
    /**
     * Both flags default to true, so a child fills its cell unless set otherwise.
     */
    public boolean spanRight = true;
    public boolean spanDown = true;

    public GridLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A child at the given cell. */
    public GridLayoutParams(int column, int row) {
        // Starts as MATCH_PARENT in both directions.
        super(MATCH_PARENT, MATCH_PARENT);
        this.column = column;
        this.row = row;
    }

    /**
     * column and row start at 0, and both flags start true.
     */
    public GridLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
