package com.miberen.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * An ImageView that has the ability to remove the backing bitmap if it is not used anymore.
 * 
 */
public class ImageViewWRecycle extends ImageView {

	/**
	 * A weak reference, so this view does not keep the bitmap alive itself. It is only used to
	 * recycle the bitmap later.
	 */
	private WeakReference bitmapRef;
	private OnAttachedListener attachListener;

	public ImageViewWRecycle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void recycleBitmap() {
		if (bitmapRef != null) {
			Bitmap bmp = (Bitmap) bitmapRef.get();
			if (bmp != null)
				bmp.recycle();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (attachListener != null)
			attachListener.onViewAttached();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The bitmap is recycled on detach. It must not be shared with another view that is still
		// shown. The view lets go of it, so a view attached again draws no recycled bitmap.
		recycleBitmap();
		setImageDrawable(null);

		if (attachListener != null)
			attachListener.onViewDetached();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (attachListener != null)
			attachListener.onViewSizeChanged(w, h);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// recycle the old if needed
		if (bitmapRef != null && bitmapRef.get() != bm) {
			// The bitmap set before is recycled before it is replaced, unless the same bitmap is
			// passed again.
			recycleBitmap();
		}
		super.setImageBitmap(bm);
		// Takes a new weak reference on each call, including for a null bitmap.
		bitmapRef = new WeakReference<Bitmap>(bm);
	}

	public void setOnAttachedToWindowListener(OnAttachedListener l) {
		attachListener = l;
	}
}
