package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.InputStream;

/**
 * Shows a waypoint's photo (argument "photo_uri"), cropped to fill the view until the host picks
 * a scale type. A tap opens the photo through the host.
 */
public class PhotoFragment extends Fragment {
    /** The longest side a shown photo is decoded to. */
    public static final int MAX_SIDE = 2048;
    public ImageView imageView;
    public Uri photoUri;
    /** While set, the photo fills the view (centre crop); a scale type picked by the host clears it. */
    public boolean autoScaleType = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Taps do nothing in an activity of neither callback type. photoUri is read at tap time,
        // so a later loadPhoto changes what opens.
        imageView.setOnClickListener(v -> {
            Object host = getActivity();
            if (host instanceof PhotoFragmentCallbacks) {
                ((PhotoFragmentCallbacks) host).openPhoto(imageView, photoUri, null);
            } else if (host instanceof EditCallbacks) {
                ((EditCallbacks) host).onPhotoClicked(imageView, photoUri, null);
            }
        });
        Bundle args = getArguments();
        // With no arguments or no "photo_uri", the view starts empty.
        String uri = args != null ? args.getString("photo_uri") : null;
        if (uri != null) {
            loadPhoto(Uri.parse(uri));
        }
        return imageView;
    }

    /** Shows the photo at the URI; one that can't be read leaves the view empty. */
    public final void loadPhoto(Uri uri) {
        photoUri = uri;
        // Before the view exists, only the URI is kept. onCreateView loads from the arguments, not
        // from photoUri.
        if (imageView == null) {
            return;
        }
        if (autoScaleType) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageBitmap(decode(uri));
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                // The first pass reads only the size, with no pixels.
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            // Halves until the longest side fits: a 5000-pixel side takes sample 4, giving 1250.
            while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > MAX_SIDE) {
                opts.inSampleSize *= 2;
            }
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (Exception e) {
            // Any failure gives null, which leaves the view without an image.
            return null;
        }
    }
}
