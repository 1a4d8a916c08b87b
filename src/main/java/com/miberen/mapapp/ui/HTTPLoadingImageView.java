/*
 * Image view that takes an image URL, from the imgURL XML attribute or from setImageURL, and
 * starts an ImageLoadTask for it. The bitmap handed back through setBitmapRef is held by a weak
 * reference and recycled when the view is detached from the window. If the reference is already
 * cleared, nothing is recycled.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.miberen.mapapp.R;

import java.lang.ref.WeakReference;

/**
 * Loads an image from an URL.
 */
public final class HTTPLoadingImageView extends AppCompatImageView {

    private WeakReference<Bitmap> bitmapRef;

    private String imageURL;

    public HTTPLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attrs is null when the view is built in code. The TypedArray is recycled after the URL
        // is read.
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.HTTPLoadedImageView);
            if (arr.hasValue(R.styleable.HTTPLoadedImageView_imgURL)) {
                setImageURL(arr.getString(R.styleable.HTTPLoadedImageView_imgURL));
            }
            arr.recycle();
        }
    }

    private void recycleBitmap() {
        if (bitmapRef != null) {
            Bitmap bitmap = bitmapRef.get();
            // The weak reference may already be cleared; recycling then has nothing to act on, and
            // the reference itself is left in place.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Stores the reference to the loaded bitmap so it can be recycled on detach.
     */
    public static final void setBitmapRef(HTTPLoadingImageView view, WeakReference<Bitmap> bitmapRef) {
        view.bitmapRef = bitmapRef;
    }

    public final void setImageURL(String imageURL) {
        this.imageURL = imageURL;
        // Each non-null URL starts a new load task. A null URL only clears the stored value.
        if (this.imageURL != null) {
            loadImage(imageURL);
        }
    }

    public final String getImageURL() {
        return imageURL;
    }

    private void loadImage(String u) {
        ImageLoadTask task = new ImageLoadTask(this, u);
        task.execute();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        recycleBitmap();
    }

    /** The User-Agent the image request sends; null sends the default. */
    private String userAgent;
    /** Told when an image fails to load; null for none. */
    private unnamed.LoadErrorListener errorListener;

    public final String getUserAgent() {
        return userAgent;
    }

    public final unnamed.LoadErrorListener getErrorListener() {
        return errorListener;
    }
}
