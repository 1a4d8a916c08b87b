package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/**
 * Asks the system's document picker for a map file of a format; the picked file comes back to the
 * activity under the format's id as request code. The last request is kept, so it can be asked
 * again once a permission was granted.
 */
public final class MapLoader {
    public int requestCode;
    public Object callback;
    public Object file;

    public void launch(Activity activity, int requestCode, PickCallback callback, File file) {
        // Kept before launching so the same request can be made again after a permission is
        // granted.
        this.requestCode = requestCode;
        this.callback = callback;
        this.file = file;
        // Any type, openable documents only; the file comes back under requestCode.
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        activity.startActivityForResult(pick, requestCode);
    }
}
