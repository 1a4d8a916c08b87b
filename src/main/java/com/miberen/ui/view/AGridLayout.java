/*
 * Lays children out on a grid of equal cells, rows by cols, where each child's GridLayoutParams
 * gives its row, column, spans and margins. onMeasure derives cell sizes from the available space
 * and measures each child exactly to its span. onLayout then positions children from those cached
 * cell sizes, so it depends on a measure pass having run first. Children that start in the last
 * row or column are stretched to the far edge, taking the pixels lost when cell sizes are rounded
 * down. An optional gesture detector sees touches before the children do.
 */
package com.miberen.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.miberen.ui.StyleableRes;

public class AGridLayout extends ViewGroup {

    /**
     * Both constructors overwrite these from attributes with a default of 1, so the initial values
     * of 2 never take effect.
     */
    private int rows = 2, cols = 2;
    /**
     * Exact cell sizes from the last measure, 0 before the first one; cellWidth and cellHeight are
     * the same values rounded down for integer layout.
     */
    private float colWidth, rowHeight;
    private int cellWidth, cellHeight;
    private GestureDetector gestureDetector;

    public AGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, StyleableRes.AGridLayout, defStyle, 0);
        // Read by position in the StyleableRes.AGridLayout array, not by attribute name.
        rows = typedArray.getInt(0, 1);
        cols = typedArray.getInt(1, 1);
        typedArray.recycle();
    }

    /**
     * Find child view at x/y
     *
     * @param x Must be relative to the parent coordinates.
     * @param y Must be relative to the parent coordinates.
     * @return The child view or null if nothing found at x/y.
     */
    public View findChildAt(int x, int y) {

        // getHitRect gives each child's frame in this layout's coordinates, matching x and y; the
        // first child in index order that contains the point wins, so where children overlap the
        // lower index is returned.
        Rect childRect = new Rect();
        int cc = getChildCount();

        View result = null;
        for (int i = 0; i < cc; i++) {
            View child = getChildAt(i);
            child.getHitRect(childRect);
            if (childRect.contains(x, y)) {
                result = child;
                break;
            }
        }

        return result;
    }

    protected GridLayoutParams createDefaultLayoutParams() {
        return new GridLayoutParams(0, 0);
    }

    public GridLayoutParams createLayoutParams(AttributeSet attrs) {
        return new GridLayoutParams(getContext(), attrs);
    }

    protected GridLayoutParams copyLayoutParams(LayoutParams lp) {
        return new GridLayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When a child is added with params failing this check, ViewGroup converts them through
        // generateLayoutParams(LayoutParams), so onMeasure and onLayout can cast every child's
        // params to GridLayoutParams.
        return p instanceof GridLayoutParams;
    }

    //*****************************************
    // Implement ViewGroup

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture detector sees each event first; events it consumes never reach the children,
        // which get a cancel instead.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            // The copy leaves the caller's event untouched and is recycled once the children have
            // seen the cancel.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        return copyLayoutParams(lp);
    }

    public float getColWidth() {
        return colWidth;
    }

    public int getCols() {
        return cols;
    }

    public float getRowHeight() {
        return rowHeight;
    }

    public int getRows() {
        return rows;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int cc = getChildCount();

        for (int i = 0; i < cc; i++) {
            View child = getChildAt(i);
            GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();

            int childLeft = getPaddingLeft() + lp.col * cellWidth + lp.leftMargin;
            int childTop = getPaddingTop() + lp.row * cellHeight + lp.topMargin;
            // Only a child whose starting column is the last one is stretched to the right edge;
            // otherwise its width is its span of cells minus both margins. With width 403, no
            // padding and 4 columns, cellWidth is 100, so a child in column 3 ends at 403 minus
            // its right margin instead of 400.
            int childRight = (lp.col < cols - 1) ?
                    cellWidth * lp.colSpan + childLeft - lp.leftMargin - lp.rightMargin
                    : getWidth() - getPaddingRight() - lp.rightMargin;
            // Same rule vertically, keyed on the starting row.
            int childBottom = (lp.row < rows - 1) ?
                    cellHeight * lp.rowSpan + childTop - lp.topMargin - lp.bottomMargin
                    : getHeight() - getPaddingBottom() - lp.bottomMargin;

            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        int w2 = getPaddingLeft() + getPaddingRight();
        int h2 = getPaddingTop() + getPaddingBottom();

        // With neither axis constrained there is no length to divide into cells.
        if (wMode == MeasureSpec.UNSPECIFIED && hMode == MeasureSpec.UNSPECIFIED)
            throw new IllegalArgumentException("Layout must be constrained on at least one axis");

        // contenSize is the length used for any axis that is not EXACTLY: the inner size of the
        // constrained axis, or the smaller inner size when both are constrained. Example: width
        // EXACTLY 400, height AT_MOST 600, no padding, 4 columns and 2 rows give contenSize 400,
        // colWidth 100, rowHeight 400 / 2 = 200 and a measured size of 400 by 400.
        int contenSize;
        if (wMode == MeasureSpec.UNSPECIFIED) {
            contenSize = hSize - h2;

        } else if (hMode == MeasureSpec.UNSPECIFIED) {
            contenSize = wSize - w2;

        } else {
            if (wSize - w2 < hSize - h2)
                contenSize = wSize - w2;
            else
                contenSize = hSize - h2;
        }

        // Column and row sizes use the inner size of each axis, padding excluded. With rows or cols at 0
        // this divides by zero; the setters reject such values, but the XML attributes are not
        // checked.
        colWidth = (float) (wMode == MeasureSpec.EXACTLY ? wSize - w2 : contenSize) / cols;
        rowHeight = (float) (hMode == MeasureSpec.EXACTLY ? hSize - h2 : contenSize) / rows;
        // Rounding down can leave the cells short of the inner size by up to cols - 1 or rows - 1
        // pixels; onLayout hands that remainder to children in the last column and row.
        cellWidth = (int) Math.floor(colWidth);
        cellHeight = (int) Math.floor(rowHeight);

        int cc = getChildCount();
        for (int i = 0; i < cc; i++) {
            View child = getChildAt(i);
            GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();

            // Each child is measured exactly to its span of cells, with the margins
            // subtracted.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth * lp.colSpan - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY);
            // Math.max keeps the size non-negative when the margins exceed the span.
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, lp.rowSpan * cellHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        setMeasuredDimension(
                (wMode == MeasureSpec.EXACTLY ? wSize : contenSize + w2),
                (hMode == MeasureSpec.EXACTLY ? hSize : contenSize + h2));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Nothing requests a new layout here, so the new count applies from the next measure pass;
     * setRows behaves the same way.
     */
    public void setCols(int cols) {
        if (cols < 1) throw new IllegalArgumentException("Column count must be greater 0!");
        this.cols = cols;
    }

    /**
     * Sets a detector that gets every touch event first; events it consumes are not dispatched further,
     * and the children receive a cancel instead.
     *
     * @param detector the detector, may be null
     */
    public void setGestureDetector(GestureDetector detector) {
        this.gestureDetector = detector;
    }

    public void setRows(int rows) {
        if (rows < 1) throw new IllegalArgumentException("Row count must be greater 0!");
        this.rows = rows;
    }

}
