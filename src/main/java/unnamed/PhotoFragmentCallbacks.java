package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/** The host of a photo fragment: opens the photo shown, and sets the scale type picked for it. */
public interface PhotoFragmentCallbacks {
    void openPhoto(ImageView imageView, Uri uri, File file);

    void setPhotoScaleType(int dialogId, int selectedIndex);
}
