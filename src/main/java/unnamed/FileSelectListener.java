package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Confirms the file browser's choice: the file goes back to the caller as the result's data URI.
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
        // The result is set before finish so that the caller receives RESULT_OK instead of a
        // cancellation.
        activity.finish();
    }
}
