/*
 * Fills one fit-centred ImageView, the whole screen, from intent extras: the title, a thumbnail
 * decoded from a file path, then the photo read through the content resolver. The photo replaces
 * the thumbnail only when it decodes.
 */
package com.miberen.mapapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;

/**
 * Shows a waypoint's photo (photo_uri) full screen under its title: the thumbnail (thumb_fpath)
 * at once, then the photo itself.
 */
public final class ViewPhotoActivity extends AppCompatActivity {
    public ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoView = new ImageView(this);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(photoView);
        setTitle(getIntent().getStringExtra("title"));
        String thumb = getIntent().getStringExtra("thumb_fpath");
        if (thumb != null) {
            photoView.setImageBitmap(BitmapFactory.decodeFile(thumb));
        }
        String uri = getIntent().getStringExtra("photo_uri");
        Bitmap photo = null;
        // An extra holding the text "null" is treated like a missing one.
        if (uri != null && !"null".equals(uri)) {
            try (InputStream in = getContentResolver().openInputStream(Uri.parse(uri))) {
                photo = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // A URI that cannot be opened or read leaves photo null, so the thumbnail, if any,
                // stays shown.
                photo = null;
            }
        }
        if (photo != null) {
            photoView.setImageBitmap(photo);
        }
    }
}
