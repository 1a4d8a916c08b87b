/*
 * Lays children out in a fixed grid of rows by columns. onMeasure splits the measured size into
 * equal cell sizes, stores them in fields and measures every child to one cell; onLayout then
 * places each child using the column and row from its GridLayoutParams. Those cell fields are
 * shared state, so onLayout relies on onMeasure having run first. Touch events can go first to an
 * optional GestureDetector. The lookup helpers map between child index and grid position in
 * row-major order, based on child order rather than on the layout params.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import unnamed.DrawerErrors;
import unnamed.GridLayoutParams;
import unnamed.MathUtils;
import unnamed.Styleable;

/**
 * A simple [ViewGroup] that works like a [GridView].
 *
 * @property colWidth Get the width of the columns.
 * @property rowHeight Get the height of a single row.
 * @property rows Get the row count
 * @property cols Get the column count
 * @property distributeEven true if cells should be distributed evenly, else false (default).
 */
public final class AGridLayout extends ViewGroup {

    /**
     * Exact cell width and row height from the last measure pass, as floats so that cell positions
     * can be rounded individually when cells are distributed evenly.
     */
    private float colWidth;
    private float rowHeight;

    /**
     * Cell sizes from the last measure pass, rounded down; every child is measured to these sizes.
     */
    private int itemWidthRounded;
    private int itemHeightRounded;

    /**
     * The defaults of 2 apply only until the constructor replaces them with the styled attributes,
     * whose own default is 1.
     */
    private int rows = 2;
    private int cols = 2;

    /**
     * Selects the rounding strategy in onLayout: even distribution of the rounding remainders, or
     * letting the last column and row absorb them.
     */
    private boolean distributeEven;
    private GestureDetector gestureDetector;

    private int getIndex(int col, int row) {
        // Row-major index: with 3 columns, column 1 of row 2 is 2*3+1 = 7.
        return (row * cols) + col;
    }

    private int getColumn(int index) {
        // Inverse of getIndex: index 7 with 3 columns gives column 7%3 = 1 and row 7/3 = 2.
        return index % cols;
    }

    private int getRow(int index) {
        return index / cols;
    }
    
    public AGridLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.AGridLayout, defStyleAttr, 0);
        // Rows are read from attribute index 1 and columns from index 0. Values below 1 go through
        // the setters' checks and are not stored.
        setRows(a.getInt(1, 1));
        setCols(a.getInt(0, 1));
        a.recycle();
    }

    public AGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AGridLayout(Context context) {
        this(context, null);
    }
    
    @NonNull
    @Override
    public GridLayoutParams generateLayoutParams(@Nullable AttributeSet attrs) {
        GridLayoutParams lp = new GridLayoutParams(Objects.requireNonNull(getContext()), attrs);
        // Every child inflated from XML spans one cell in both directions. Its column and row come
        // from attribute indices 0 and 2 and default to the top-left cell.
        lp.spanRight = true;
        lp.spanDown = true;

        Context context = getContext();

        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.AGridLayout_Layout, 0, 0);

        lp.column = a.getInt(0, 0);
        lp.row = a.getInt(2, 0);

        a.recycle();

        return lp;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @NonNull
    @Override
    public GridLayoutParams generateDefaultLayoutParams() {
        GridLayoutParams lp = new GridLayoutParams(0, 0);
        return lp;
    }
    
    @NonNull
    @Override
    public GridLayoutParams generateLayoutParams(@NonNull LayoutParams p) {
        // Params of another type are wrapped here; ViewGroup calls this whenever checkLayoutParams
        // rejects a child's params on add, and spans are forced on, as for inflated children.
        GridLayoutParams lp = new GridLayoutParams(p);
        lp.spanRight = true;
        lp.spanDown = true;
        return lp;
    }
    
    @Override
    public boolean checkLayoutParams(@NonNull LayoutParams p) {
        return p instanceof GridLayoutParams;
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int size;
        int width;
        int height;
        int paddingAll = getPaddingLeft() + getPaddingRight();
        int paddingTopBottom = getPaddingTop() + getPaddingBottom();

        // size is the square edge used when a dimension is not EXACTLY. With an unspecified width
        // it follows the height, with an unspecified height it follows the width, and otherwise it
        // is the smaller padded side. For example, AT_MOST 400x300 with 20px of padding on each
        // axis gives 380 and 280, so size = 280 and the view measures 300x300.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            height = heightSize - paddingTopBottom;
            width = widthSize;
            size = height;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            width = widthSize - paddingAll;
            height = heightSize;
            size = width;
        } else {
            width = widthSize - paddingAll;
            height = heightSize - paddingTopBottom;
            size = width < height ? width : height;
        }

        // Cell sizes divide the raw spec sizes, not the padded ones: a 400px width with 3 columns
        // gives colWidth 133.33 and itemWidthRounded 133.
        colWidth = widthSize / (float) cols;
        rowHeight = heightSize / (float) rows;

        itemWidthRounded = (int) Math.floor((double) colWidth);
        itemHeightRounded = (int) Math.floor((double) rowHeight);

        for (int i = 0, cnt = getChildCount(); i < cnt; i++) {
            View child = getChildAt(i);
            GridLayoutParams gLp = (GridLayoutParams) child.getLayoutParams();

            // A child spans exactly one rounded cell when its span flag is set, and 0 otherwise.
            // measureChildWithMargins then removes this view's padding and the child's margins and
            // applies the child's own width and height params within that cell.
            int w = MeasureSpec.makeMeasureSpec(
                    itemWidthRounded * (gLp.spanRight ? 1 : 0),
                    MeasureSpec.EXACTLY);
            int h = MeasureSpec.makeMeasureSpec(
                    itemHeightRounded * (gLp.spanDown ? 1 : 0),
                    MeasureSpec.EXACTLY);

            measureChildWithMargins(child, w, 0, h, 0);
        }

        // An EXACTLY dimension keeps the spec size; any other mode gets size plus padding on that
        // axis.
        int rw = widthMode != MeasureSpec.EXACTLY ? size + paddingAll : widthSize;
        int rh = heightMode != MeasureSpec.EXACTLY ? size + paddingTopBottom : heightSize;

        setMeasuredDimension(rw, rh);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0, cnt = getChildCount(); i < cnt; i++) {
            View child = getChildAt(i);
            GridLayoutParams gLp = (GridLayoutParams) child.getLayoutParams();

            int top;
            int left;
            int bottom;
            int right;

            int row = gLp.row;

            if (distributeEven) {
                // Each edge is rounded from the exact float offset, so remainders spread across
                // the grid: with colWidth 133.33, column 2 starts at round(266.67) = 267, while
                // its width stays fixed at itemWidthRounded less margins.
                left = MathUtils.roundToInt(gLp.column * colWidth) + gLp.leftMargin;
                top = MathUtils.roundToInt(row * rowHeight) + gLp.topMargin;
                right   = left + itemWidthRounded - gLp.leftMargin - gLp.rightMargin;
                bottom  = top + itemHeightRounded - gLp.topMargin - gLp.bottomMargin;
                child.layout(left, top, right, bottom);
            } else {
                // Cells start at multiples of the rounded-down size, which leaves a remainder at
                // the right and bottom: 400px with 3 columns puts column 2 at 266.
                left = gLp.column * itemWidthRounded + gLp.leftMargin;
                top = (row * itemHeightRounded) + gLp.topMargin;

                // Cells in the last column stretch to this view's width, and cells in the last row
                // to its height, minus margins, taking up the remainder left by rounding down. A
                // child with its span flag off collapses to zero width or height (less margins)
                // unless it is in the last column or row.
                if (gLp.column < cols - 1)
                    right = left + (itemWidthRounded * (gLp.spanRight ? 1 : 0)) - gLp.leftMargin - gLp.rightMargin;
                else
                    right = getWidth() - gLp.rightMargin;

                if (row < rows - 1)
                    bottom = top + (itemHeightRounded * (gLp.spanDown ? 1 : 0)) - gLp.topMargin - gLp.bottomMargin;
                else
                    bottom = getHeight() - gLp.bottomMargin;

                child.layout(left, top, right, bottom);
            }
        }
    }

    public final float getColWidth() {
        return colWidth;
    }

    public final int getCols() {
        return cols;
    }

    public final float getRowHeight() {
        return rowHeight;
    }

    public final int getRows() {
        return rows;
    }

    /**
     * Set the gesture detector that extrapolates one or more touch-events.
     *
     * @param gd the gesture detector.
     */
    public void setGestureDetector(@NonNull GestureDetector gd) {
        // Once set, the detector sees every touch before the children do; see dispatchTouchEvent.
        gestureDetector = gd;
    }

    /**
     * Set the column count.
     *
     * @param cols the new column count.
     */
    public void setCols(int cols) {
        // A rejected count leaves the previous count in place. The new value takes effect only
        // after the next measure and layout pass, which this setter does not request.
        if ( cols < 1) {
            DrawerErrors.throwIllegalArgument("Column count must be greater 0!");
        } else {
            this.cols = cols;
        }
    }

    /**
     * Set the row count.
     *
     * @param rows the new row count.
     */
    public void setRows(int rows) {
        if (rows < 1) {
            DrawerErrors.throwIllegalArgument("Row count must be greater 0!");
        } else {
            this.rows = rows;
        }
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // When the detector consumes an event, the children and this view's normal dispatch never
        // see it.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event))
            return true;

        return super.dispatchTouchEvent(event);
    }

    /**
     * Get the [View] at the given column and row.
     */
    @Nullable
    public View getView(int col, int row) {
        // The position follows child order, not the children's layout params. A column past the
        // last one wraps into the next row: with 3 columns, (3, 0) gives index 3, which is the
        // same as (0, 1).
        int index = getIndex(col, row);
        return index < getChildCount() ? getChildAt(index) : null;
    }

    /**
     * Get the [View] at the given location.
     *
     * @param x the X screen location.
     * @param y the Y screen location.
     * @return the [View] or null if there's no view at this location within this [GridLayout].
     */
    @Nullable
    public View getViewAtScreenLocation(int x, int y) {
        View view = null;

        Rect rect = new Rect();

        // getHitRect reports each child's bounds in this layout's coordinates, so x and y are
        // compared in that space. The first child in index order whose bounds contain the point
        // wins.
        for (int i = 0, cnt = getChildCount(); i < cnt; i++) {
            View v = getChildAt(i);
            v.getHitRect(rect);

            if (rect.contains(x, y)) {
                view = v;
                break;
            }
        }

        return view;
    }

    /**
     * Get the position of the [view] within this [GridLayout]
     *
     * @param view the [View] to look for
     * @param position the output value
     * @return 'true' if the [view] was found, else 'false'.
     */
    public boolean getViewPosition(@Nullable View view, int[] position) {
        // position needs at least two slots and is left untouched when the view is not found.
        // Column and row come from the child index, as in getView.
        if (view == null) return false;

        boolean found = false;

        for (int i = 0, cnt = getChildCount(); i < cnt; i++) {
            View v = getChildAt(i);
            if (view.equals(v)) {
                position[0] = getColumn(i);
                position[1] = getRow(i);
                found = true;
                break;
            }
        }

        return found;
    }
}
