package com.miberen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.miberen.ui.DrawableIds;

/**
 * <code>RelativeLayout</code> that implements <code>Checkable</code>. Draws the
 * item with selection image. Implements standard selected state.
 */
public class CheckableFlagListItem extends RelativeLayout implements
		Checkable {
	private boolean checked;
	private Drawable checkedDrawable;
	private Drawable uncheckedDrawable;
    /**
     * Taken from the checked drawable and used for both states, so both images are assumed to
     * share a width.
     */
    private int drawableWidth;

    /**
	 * Required by <code>View</code> constructor.
	 * 
	 * @param context <code>Context</code> object
	 */
	public CheckableFlagListItem(Context context) {
        this(context, null);
    }
	
	/**
	 * Required by <code>View</code> constructor.
	 * 
	 * @param context <code>Context</code> object
	 * @param attrs <code>AttributeSet</code> object
	 */
	public CheckableFlagListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
	public CheckableFlagListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		checkedDrawable = context.getResources().getDrawable(DrawableIds.btn_check_buttonless_on);
		uncheckedDrawable = context.getResources().getDrawable(DrawableIds.btn_check_buttonless_off);
        drawableWidth = checkedDrawable.getIntrinsicWidth();
		// RelativeLayout skips onDraw by default; this enables drawing the check flag.
		setWillNotDraw(false);
	}
	
	/**
	 * Required for standard implementation of selected state. If any drawable
	 * state changed -> invalidate
	 */
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Redraws so the flag follows pressed or selected state changes.
		invalidate();
	}
	
	/**
	 * @return a boolean value indicating the <code>Checkable</code> status
	 */
	public boolean isChecked() {
		return checked;
	}
	
	/**
	 * Draws the check flag at the top left corner.
	 * 
	 * @param canvas <code>Canvas</code> to draw the flag on
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Draws the flag after the layout's own content, so it appears over the background.
		super.onDraw(canvas);

		Drawable drawable = checked ? checkedDrawable : uncheckedDrawable;
		if (drawable != null) {
            int drawableHeight = drawable.getIntrinsicHeight();
			drawable.setBounds(0, 0, drawableWidth + 0, drawableHeight + 0);
			drawable.draw(canvas);
		}
	}
	
	/**
	 * Set the checkable status.
	 * 
	 * @param checked boolean flag
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}
	
	/**
	 * Toggle the checkable status.
	 */
	public void toggle() {
		checked = !checked;
		invalidate();
	}
}
