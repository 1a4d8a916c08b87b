/*
 * Downloads and decodes the image at a URL on an AsyncTask worker thread. Then, on the main
 * thread, it sets the bitmap on the view and hands HTTPLoadingImageView a weak reference to it.
 */
package com.miberen.mapapp.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * Loads the image at a URL off the main thread and shows it in an HTTPLoadingImageView.
 */
final class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private final HTTPLoadingImageView view;
    private final String url;

    ImageLoadTask(HTTPLoadingImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            HTTPLoadingImageView.setBitmapRef(view, new WeakReference<>(bitmap));
        }
    }
}
