package com.miberen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.miberen.ui.AppLog;

/**
 * A View that shows the colors of a palette as cells that have to be clicked to select a color.
 * 
 */
public class ColorPaletteView extends View {

	/** the colors */
	private int colors[] = null;
	/**
	 * Side length of a square cell, set in onSizeChanged; 0 until the first layout.
	 */
	private int cellSize = 0;
	private int cellSpacing = 8;
	private int viewWidth = 0, viewHeight = 0;
	private int columns = 0, rows = 0;
	private int offsetX = 0, offsetY = 0;
	/**
	 * Selection as grid coordinates, -1 meaning none. Their meaning depends on orientation, so
	 * they are swapped when it changes.
	 */
	private int selectedColumn = -1, selectedRow = -1;
	/** 0 for portrait, 1 for landscape */
	private int orientation = 0;
	private OnColorSelectListener colorSelectListener = null;
	/**
	 * Index requested before layout. It is applied in onSizeChanged once columns and rows are
	 * known.
	 */
	private int pendingIndex = -1;

	private RectF cellRect = new RectF();
	private final Paint fillPaint = new Paint();
	private final Paint strokePaint;

	public ColorPaletteView(Context context, AttributeSet attrs) {
		super(context, attrs);

		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xccffffff);
		strokePaint.setStrokeWidth(3);

		readAttributes(attrs);
	}

	/**
	 * Read colors from the attributes if any.
	 * @param attrs Attributes
	 */
	private void readAttributes(AttributeSet attrs) {
		try {
			int paletteResId = attrs.getAttributeResourceValue("http://miberen.com", "colorpalette", //$NON-NLS-1$ //$NON-NLS-2$
					com.miberen.ui.ResourceIds.colorpalette_default);
			colors = getResources().getIntArray(paletteResId);

		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/**
	 * Set the selected color based on the index it has in {@link #colors}.
	 * @param index The index of the color in {@link #colors}
	 */
	private void setSelectedColorFromIndex(int index) {
		// Before the first onSizeChanged the grid is empty, so the index is kept in pendingIndex
		// and applied later.
		if (columns != 0 && rows != 0) {
			if (index != -1) {
				// The index maps to the grid the same way colorAt reads it. For example, with
				// index 7 and 3 columns in portrait the cell is row 2, column 1.
				if (orientation == 0) {
					// The min calls keep a selection inside the grid when the palette length is
					// not a multiple of three.
					selectedColumn = Math.min(index % columns, columns - 1);
					selectedRow = Math.min(index / columns, rows - 1);
				} else {
					selectedColumn = Math.min(index / rows, columns - 1);
					selectedRow = Math.min(index % rows, rows - 1);
				}
				// postInvalidate is used because this is also reached from setSelectedColor.
				postInvalidate();
			}
		} else {
			pendingIndex = index;
		}

	}

	/**
	 * Get the selected color or -1 if no color has been selected yet.
	 */
	public int getSelectedColor() {
		return (selectedColumn != -1 && selectedRow != -1) ? colorAt(selectedRow, selectedColumn) : -1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Cells are drawn row by row, wrapping after `columns` cells, one cell per palette entry.
		final int len = colors.length;
		int col = 0;
		int row = 0;
		int x;
		int y;

		for (int i = 0; i < len; i++) {
			x = offsetX + col * cellSize + col * cellSpacing;
			y = offsetY + row * cellSize + row * cellSpacing;

			cellRect.left = x;
			cellRect.top = y;
			cellRect.right = x + cellSize;
			cellRect.bottom = y + cellSize;

			fillPaint.setColor(colorAt(row, col));
			canvas.drawRect(cellRect, fillPaint);
			if (selectedColumn == col && selectedRow == row)
				canvas.drawRect(cellRect, strokePaint);
			col++;
			if (col >= columns) {
				row++;
				col = 0;
			}
		}
	}

	/**
	 * Get the color for the specified row and column.
	 * @param row The row (starts aus 0)
	 * @param col The column (starts aus 0)
	 * @return color or -1 if there is none defined in row- and col
	 */
	private int colorAt(int row, int col) {
		// The literal 3 is the fixed short side of the grid, matching columns in portrait and rows
		// in landscape. For example, portrait row 1, column 2 gives 5, and landscape column 1, row
		// 2 gives 5.
		int index = (orientation == 0) 
						? (row * 3 + col)
						: (col * 3 + row);
		// Coordinates outside the palette give -1, which callers treat as "no color".
		if (index < 0 || index >= colors.length)
			return -1;
		return colors[index];
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int cols, rTmp;
		// The short side is always three cells, the same choice onSizeChanged makes from its final
		// size.
		if (widthSize <= heightSize) {
			cols = 3;
			rTmp = colors.length / cols;
		} else {
			rTmp = 3;
			cols = colors.length / rTmp;
		}

		if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.AT_MOST) {
			// Let the width drive the height check if the height is fit
			int size = ((widthSize - (cols + 2) * cellSpacing) / cols) * rTmp;
			int newHeight = size + cellSpacing * rTmp;
			if (newHeight < heightSize) {
				setMeasuredDimension(widthSize, newHeight);
				return;
			}

		} else if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
			// takes 75% of the avaliblis width or height accoridng to the orientation
			if (cols * widthSize > rTmp * heightSize) {
				int width = (int) (widthSize * 0.75f);
				int size = ((width - (cols + 2) * cellSpacing) / cols) * rTmp;
				int height = size + cellSpacing * rTmp;
				setMeasuredDimension(width, height);
				return;
			} else {
				int height = (int) (heightSize * 0.75f);
				int size = ((height - (rTmp + 2) * cellSpacing) / rTmp) * cols;
				int width = size + cellSpacing * cols;
				setMeasuredDimension(width, height);
				return;
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());

		// The saved coordinates are turned into a palette index using the saved orientation, so
		// the same cell stays selected.
		if (ss.selectedColumn != -1 && ss.selectedRow != -1) {
			int index = (ss.orientation == 0)
							? (ss.selectedRow * 3 + ss.selectedColumn)
							: (ss.selectedColumn * 3 + ss.selectedRow);
			setSelectedColorFromIndex(index);
			// The listener is told about the restored color just as it would be for a touch.
			if (colorSelectListener != null && index >= 0 && index < colors.length) {
				int color = colors[index];
				colorSelectListener.onColorSelected(color);
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();

		// With no selection, only the parent state is saved.
		if (selectedColumn == -1 || selectedRow == -1)
			return superState;

		SavedState ss = new SavedState(superState);
		ss.selectedColumn = selectedColumn;
		ss.selectedRow = selectedRow;
		ss.orientation = orientation;

		return ss;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		viewWidth = w;
		viewHeight = h;

		// 1 for landscape, 0 for portrait
		orientation = (w > h) ? 1 : 0;
		if (orientation == 0) {
			columns = 3;
			rows = colors.length / columns;
		} else {
			rows = 3;
			columns = colors.length / rows;
		}

		// Each cell gets the smaller of the per-column and per-row space, keeping cells square.
		// The (n + 2) spacing leaves a margin. For example, w=300, columns=3, spacing 8 gives
		// (300-40)/3 = 86.
		cellSize = Math.min(((w - (columns + 2) * cellSpacing) / columns),
				((h - (rows + 2) * cellSpacing) / rows));

		// Centers the grid in whatever space is left over.
		offsetX = (w - (cellSize * columns + columns * cellSpacing)) / 2;
		offsetY = (h - (cellSize * rows + rows * cellSpacing)) / 2;
		
		// Applies a preselection that arrived before the size was known.
		if (pendingIndex != -1) {
			setSelectedColorFromIndex(pendingIndex);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Integer division by the cell pitch gives the cell under the finger. A spacing gap
			// counts as the cell to its left or above.
			int col = (int) ((event.getX() - offsetX) / (cellSize + cellSpacing));
			int row = (int) ((event.getY() - offsetY) / (cellSize + cellSpacing));
			int index = (orientation == 0) ? (row * 3 + col) : (col * 3 + row);
			int color = colorAt(row, col);
			// A touch outside the palette leaves the selection unchanged.
			if (col >= 0 && row >= 0 && (orientation == 0 ? col < columns : row < rows)
					&& index < colors.length) {
				selectedColumn = col;
				selectedRow = row;
				this.invalidate();
				if (colorSelectListener != null)
					colorSelectListener.onColorSelected(color);
			}
		}
		// Every event is consumed, including ACTION_DOWN, so that ACTION_UP is delivered to this
		// view.
		return true;
	}

	/**
	 * Set what color palette to use based on the resource id.
	 */
	public void setColorPalette(int resid) {
		// The current selection and layout are not recomputed here.
		colors = getResources().getIntArray(resid);
	}

	public void setColorSelectListener(OnColorSelectListener l) {
		colorSelectListener = l;
	}

	/**
	 * Preselect a color. If it is contained in the current color palette the view will be updated accordingly.
	 */
	public void setSelectedColor(int color) {
		// Uses the first matching entry. A color not in the palette gives -1, which leaves the
		// selection unchanged.
		final int len = colors.length;
		int colorIndx = -1;
		for (int i = 0; i < len; i++) {
			if (colors[i] == color) {
				colorIndx = i;
				break;
			}
		}
		this.setSelectedColorFromIndex(colorIndx);
	}

	/**
	 * Private state for the {@link ColorPaletteView}.
	 *
	 */
	public static class SavedState extends BaseSavedState {
		int selectedColumn = -1;
		int selectedRow = -1;
		int orientation = -1;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Fields must be read in the same order writeToParcel writes them.
		 */
		private SavedState(Parcel in) {
			super(in);
			selectedColumn = in.readInt();
			selectedRow = in.readInt();
			orientation = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(selectedColumn);
			out.writeInt(selectedRow);
			out.writeInt(orientation);
		}

		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
	}

	static final class SavedStateCreator implements Parcelable.Creator<SavedState> {
		@Override
		public SavedState createFromParcel(Parcel in) {
			return new SavedState(in);
		}

		@Override
		public SavedState[] newArray(int size) {
			return new SavedState[size];
		}
	}
}
