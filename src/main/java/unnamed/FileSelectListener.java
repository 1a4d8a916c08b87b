package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The file browser's confirm button (kind 3): hands the chosen file back to the caller as the
 * result's data and closes the browser.
 */
public final class FileSelectListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final File file;
    public final byte kind;

    public FileSelectListener(Activity activity, File file, byte kind) {
        this.activity = activity;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        activity.finish();
    }
}
