package com.miberen.mapapp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import unnamed.AttachListener;

/**
 * Special ImageView that recycles bitmaps when detached from Window.
 */
public final class ImageViewWRecycle extends AppCompatImageView {
    public WeakReference recycledBitmap;

    public ImageViewWRecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Only the bitmap last passed to setImageBitmap is recycled, if it has not yet been
        // collected. The view lets go of it, so a view attached again draws no recycled bitmap.
        Reference ref = this.recycledBitmap;
        if (ref != null) {
            Bitmap bm = (Bitmap) ref.get();
            if (bm != null) {
                bm.recycle();
                setImageDrawable(null);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void setOnAttachedToWindowListener(AttachListener aw) {
        aw.getClass();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Null bitmaps are refused with a NullPointerException.
        bm.getClass();

        Reference ref = this.recycledBitmap;
        if (ref != null && ref != null) {
            Bitmap bitmap = (Bitmap) ref.get();
            if (bitmap != null && bitmap != bm) {
                bitmap.recycle();
            }
        }
        // The previous bitmap is recycled before the new one is set, so a bitmap must not be shown
        // by two views.
        super.setImageBitmap(bm);
        this.recycledBitmap = new WeakReference(bm);
    }
}
