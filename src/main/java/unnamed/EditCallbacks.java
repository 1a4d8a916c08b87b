package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/** The waypoint editor's callbacks from its icon chooser and photo view. */
public interface EditCallbacks {
    void onIconSelected(int requestCode, int selectedIconId);

    /**
     * Receives the clicked view, the photo's uri and its temporary file.
     */
    void onPhotoClicked(ImageView imageView, Uri uri, File tmpPhotoFile);
}
