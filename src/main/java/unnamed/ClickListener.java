/*
 * Routes clicks by kind on a BackupActivity target. Kind 0 starts the backup writer, and every
 * other kind shares the finished backup file through a chooser.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.miberen.mapapp.BackupFileCopier;
import com.miberen.mapapp.backup.BackupActivity;

import java.io.File;

/**
 * One click listener for several screens; kind picks the action: 0 starts the backup, 1 shares
 * the written backup.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                BackupWriter.start((BackupActivity) target);
                return;
            // Every kind other than 0 takes this share branch, not only kind 1.
            default:
                BackupActivity activity = (BackupActivity) target;
                // No backup has been written yet, so there is nothing to share and the click does
                // nothing.
                if (activity.backupFile == null) {
                    return;
                }
                // The copy lies in files/shared, which the FileProvider serves to the receiver.
                File shared = new BackupFileCopier(activity.backupFile, activity).copy();
                // A failed copy yields null, and the share is dropped without a message.
                if (shared == null) {
                    return;
                }
                // The authority must match the FileProvider declared as the package name plus
                // .SharedFilesProvider, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".SharedFilesProvider", shared);
                // The read grant lets the chosen app open the content URI, and a null chooser
                // title uses the system default.
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .setType("application/zip")
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, null));
        }
    }
}
