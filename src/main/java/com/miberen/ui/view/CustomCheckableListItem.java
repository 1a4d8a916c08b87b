/*
 * Forwards the Checkable calls of a list row to the first direct child that implements Checkable,
 * found once and then cached. Without such a child, isChecked reports false and setChecked and
 * toggle do nothing.
 */
package com.miberen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * A list-item with a Checkable component inside.
 * 
 */
public class CustomCheckableListItem extends RelativeLayout implements Checkable {

	private boolean childFound = false;
	private Checkable checkableChild = null;

	public CustomCheckableListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Scans direct children only, on the first call; childFound then stays true, so a Checkable
	 * child added later is never picked up.
	 */
	private void findCheckableChild() {
		if (!childFound) {
			final int len = this.getChildCount();
			for (int i = 0; i < len; i++) {
				View tmp = this.getChildAt(i);
				if (tmp instanceof Checkable) {
					checkableChild = (Checkable) tmp;
					break;
				}
			}
			childFound = true;
		}
	}

	@Override
	public boolean isChecked() {
		findCheckableChild();
		if (checkableChild != null)
			return checkableChild.isChecked();
		return false;
	}

	@Override
	public void setChecked(boolean checked) {
		findCheckableChild();
		if (checkableChild != null)
			checkableChild.setChecked(checked);
	}

	@Override
	public void toggle() {
		findCheckableChild();
		if (checkableChild != null)
			checkableChild.toggle();
	}

}
