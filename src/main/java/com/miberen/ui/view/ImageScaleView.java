/*
 * Draws one bitmap through a Matrix that one-finger drags translate and that scaleAt scales.
 * Setting a bitmap or changing size rebuilds the matrix centred in the view, which discards any
 * earlier pan or zoom. The rebuild waits until both a bitmap and a positive size exist. Touches go
 * first to a ScaleGestureDetector with a ScaleListener built on this view; the rest become
 * translations.
 */
package com.miberen.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * A view for displaying one bitmap only. It can be zoomed and panned.
 * 
 * 
 */
public class ImageScaleView extends View {

	/** The bitmap to display */
	private Bitmap bitmap;
	/** the bitmap dimensions */
	private int bitmapWidth = 0;
	/** the bitmap dimensions */
	private int bitmapHeight = 0;
	/** the view dimensions */
	private int viewWidth = 0;
	/** the view dimensions */
	private int viewHeight = 0;
	/** last touched point */
	private float lastX = 0;
	/** last touched point */
	private float lastY = 0;

	/** the scale ration to apply when centering automatically */
	private float scale = 0;

	/**
	 * Only set at its declaration; while false, translateWithinBounds applies drag deltas
	 * unchanged.
	 */
	private boolean clampToBounds = false;

	/**
	 * Scratch buffer reused to read the matrix's nine entries without allocating on every move.
	 */
	private float[] matrixValues = new float[9];
	private Matrix matrix = new Matrix();

	private ScaleGestureDetector scaleDetector;

	public ImageScaleView(Context context) {
		this(context, null);
	}

	public ImageScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
	}

	/**
	 * Translates the bitmap's middle onto the view's middle, then scales about that point.
	 * Example: a 200x100 view, a 100x50 bitmap and scale 2 give a translation of (50,25), then
	 * doubling about (100,50), which makes the image fill the view.
	 */
	private void updateMatrix() {
		if (bitmap == null || viewWidth <= 0 || viewHeight <= 0)
			return;

		final int bmpWidth = bitmap.getWidth();
		final int bmpHeight = bitmap.getHeight();

		final int halfBmpWidth = bmpWidth >> 1;
		final int halfBmpHeight = bmpHeight >> 1;
		final float translX = (viewWidth >> 1) - halfBmpWidth;
		final float translY = (viewHeight >> 1) - halfBmpHeight;
		matrix.setTranslate(translX, translY);
		matrix.postScale(scale, scale, halfBmpWidth + translX, halfBmpHeight + translY);

		// A bitmap taller than the view is shifted down by half the excess, which puts its top
		// roughly at the view's top when scale is 1.
		if (bmpHeight > viewHeight) {
			float deltaY = (bmpHeight - viewHeight) / 2f;
			matrix.postTranslate(0f, deltaY);
		}
	}

	/**
	 * Always returns true, so every move invalidates. Locking the matrix orders this with scaleAt.
	 */
	private boolean translateWithinBounds(float dx, float dy) {
		synchronized (matrix) {
			if (clampToBounds) {
				matrix.getValues(matrixValues);
				final float translX = matrixValues[Matrix.MTRANS_X];
				final float translY = matrixValues[Matrix.MTRANS_Y];
				final float scaleX = matrixValues[Matrix.MSCALE_X];
				final float scaleY = matrixValues[Matrix.MSCALE_Y];

				final float scaledWidth = scaleX * bitmapWidth;
				final float scaledHeight = scaleY * bitmapHeight;

				if (translY + dy < 0) {
					dy = Math.abs(translY + dy);
				} else if (translY + dy + scaledHeight > viewHeight) {
					dy = 0;
				}

				// A horizontal move that would cross either edge is dropped, not shortened: at
				// translX 10, a dx of -15 leaves the image at 10.
				if (translX + dx < 0) {
					dx = 0;
				} else if (translX + dx + scaledWidth > viewWidth) {
					dx = 0;
				}
			}
			matrix.postTranslate(dx, dy);
			return true;
		}
	}

	/**
	 * Scales about the pivot (px, py) in view coordinates and is applied after the existing
	 * translation.
	 */
	final boolean scaleAt(float factorX, float factorY, float px, float py) {
		final boolean res;
		synchronized (matrix) {
			matrix.postScale(factorX, factorY, px, py);
			res = true;
		}
		return res;
	}

	/**
	 * Set the bitmap.
	 * 
	 * @param bitmap
	 */
	public void setBitmap(Bitmap bitmap) {
		setBitmapScaled(bitmap, 1F);
	}
	
	/**
	 * Set the bitmap and the scale to apply at all times.
	 * 
	 * @param bitmap The bitmap to hold
	 * @param scaleF The scaling ratio to apply at all times. 1F means no auto-scaling
	 */
	public void setBitmapScaled(Bitmap bitmap, float scaleF) {
		// Rejected up front because updateMatrix reads the bitmap's size and onDraw skips recycled
		// bitmaps.
		if (bitmap == null || bitmap.isRecycled())
			throw new IllegalArgumentException("The bmp must not be null or recycled!");

		this.bitmap = bitmap;
		bitmapWidth = this.bitmap.getWidth();
		bitmapHeight = this.bitmap.getHeight();
		this.scale = scaleF;
		
		updateMatrix();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null && !bitmap.isRecycled())
			canvas.drawBitmap(bitmap, matrix, null);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		updateMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scaleDetector != null) {
			// A touch consumed by an ongoing pinch ends here, so it is not also applied as a drag.
			if (scaleDetector.onTouchEvent(event) && scaleDetector.isInProgress())
				return true;
		}

		final float eventX = event.getX();
		final float eventY = event.getY();
		boolean handled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each later MOVE applies only the change since the previous event, then updates
			// these.
			lastX = eventX;
			lastY = eventY;
			handled = true;
			break;
		case MotionEvent.ACTION_MOVE:
			handled = true;
			float deltaX = eventX - lastX;
			float deltaY = eventY - lastY;
			if (translateWithinBounds(deltaX, deltaY))
				invalidate();
			lastX = eventX;
			lastY = eventY;
		}

		// Only actions other than DOWN and MOVE, such as UP, reach the default View handling.
		if (!handled)
			handled = super.onTouchEvent(event);

		return handled;
	}
}
