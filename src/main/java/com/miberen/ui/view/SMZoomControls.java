package com.miberen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miberen.ui.IdRes;
import com.miberen.ui.LayoutIds;

import unnamed.ZoomControlSize;

/**
 * A combination of two Buttons and a zoom level text.
 * 
 */
public class SMZoomControls extends LinearLayout {

	private ImageButton zoomInButton = null;
	private ImageButton zoomOutButton = null;
	private TextView zoomLevelText = null;
	private GestureDetector gestureDetector = null;
	private ZoomControlSize size = ZoomControlSize.Normal;

	public SMZoomControls(Context context) {
		this(context, null);
	}

	public SMZoomControls(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Children are stacked vertically. Buttons and text come from the inflated layout, which
		// is attached directly to this view.
		setOrientation(LinearLayout.VERTICAL);
		setFocusable(false);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.zoomcontrols, this, true);

		// These lookups only work after the inflate above. The setters below need these ids to be
		// present in the layout.
		zoomInButton = (ImageButton) findViewById(IdRes.zoomIn);
		zoomLevelText = (TextView) findViewById(IdRes.zoomLevel);
		zoomOutButton = (ImageButton) findViewById(IdRes.zoomOut);
	}

	public ZoomControlSize getSize() {
		return size;
	}

	/**
	 * Large buttons are one and a half times the normal size.
	 */
	public void setSize(ZoomControlSize size) {
		this.size = size;
		float f = size == ZoomControlSize.Large ? 1.5f : 1f;
		int side = (int) (getResources().getDimension(com.miberen.sovietmaps.free.R.dimen.dp42) * f);
		for (View b : new View[]{zoomInButton, zoomOutButton}) {
			b.getLayoutParams().width = side;
			b.getLayoutParams().height = side;
			b.requestLayout();
		}
	}

	@Override
	public boolean hasFocus() {
		// Focus is reported only from the two buttons, and it is false until both have been found.
		return (zoomInButton != null && zoomOutButton != null) && (zoomInButton.hasFocus() || zoomOutButton.hasFocus());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector != null)
			gestureDetector.onTouchEvent(event);
		// Every touch is consumed, so touches never pass through to views behind, whether or not a
		// detector is set.
		return true;
	}

	/**
	 * @param value Set the gesture detector
	 */
	public void setGestureDetector(GestureDetector value) {
		gestureDetector = value;
	}

	/**
	 * @param onOff Enable/disable zoom in
	 */
	public void setIsZoomInEnabled(boolean onOff) {
		zoomInButton.setEnabled(onOff);
	}

	/**
	 * @param onOff Enable/disable zoom out
	 */
	public void setIsZoomOutEnabled(boolean onOff) {
		zoomOutButton.setEnabled(onOff);
	}

	/**
	 * @param value Register a long click listener for both buttons and the zoom level text
	 */
	@Override
	public void setOnLongClickListener(OnLongClickListener value) {
		zoomInButton.setOnLongClickListener(value);
		zoomOutButton.setOnLongClickListener(value);
		zoomLevelText.setOnLongClickListener(value);
	}

	/**
	 * @param value Set the OnClickListener to link to the zoom in-button.
	 */
	public void setOnZoomInClickListener(OnClickListener value) {
		zoomInButton.setOnClickListener(value);
	}

	/**
	 * @param value Set the OnClickListener to link to the zoom out-button
	 */
	public void setOnZoomOutClickListener(OnClickListener value) {
		zoomOutButton.setOnClickListener(value);
	}

	/**
	 * @param value Register a long click listener for the zoom in-button
	 */
	public void setZoomInOnLongClickListener(OnLongClickListener value) {
		zoomInButton.setOnLongClickListener(value);
	}

	/**
	 * @param zoomLevel Set the zoom level.
	 */
	public void setZoomLevel(int zoomLevel) {
		// The level is shown as a plain decimal number.
		zoomLevelText.setText(Integer.toString(zoomLevel));
	}

	/**
	 * @param value Register a long click listener for the zoom out-button
	 */
	public void setZoomOutOnLongClickListener(OnLongClickListener value) {
		zoomOutButton.setOnLongClickListener(value);
	}

	/** The listener of both zoom buttons (it tells them apart by view id). */
	public void setOnZoomClickListener(OnClickListener value) {
		setOnZoomInClickListener(value);
		setOnZoomOutClickListener(value);
	}
}
