package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.miberen.mapapp.wizard.AddMapAssistantActivity;

/**
 * A picked file as its content provider describes it: its display name, size in bytes (-1 when
 * unknown) and the uri's path.
 */
public final class FileInfo {
    public final String name;
    public final long size;
    public final String path;

    public FileInfo(String name, long size, String path) {
        this.name = name;
        this.size = size;
        this.path = path;
    }

    /**
     * Copies the file into dir and reads its header (WaypointTaskRunner task 0, which keeps both
     * on the assistant's state); null when the uri can't be read.
     */
    public FileHeader resolve(AddMapAssistantActivity activity, Uri uri, java.io.File dir) {
        // invokeSuspend is called directly, so the copy runs on the caller's thread.
        return (FileHeader) new WaypointTaskRunner(activity, uri, dir, this, null, (byte) 0).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    /** The file behind the uri, or null when the provider doesn't name it. */
    public static FileInfo of(Context context, Uri uri) {
        // file: URIs are read from disk; length is 0 if the file doesn't exist.
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            java.io.File file = new java.io.File(uri.getPath());
            return new FileInfo(file.getName(), file.length(), file.getPath());
        }
        // A null projection asks for all columns; try-with-resources closes the cursor on every
        // return.
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            int nameIdx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIdx = c.getColumnIndex(OpenableColumns.SIZE);
            // getColumnIndex returns -1 for a missing column.
            String name = nameIdx != -1 ? c.getString(nameIdx) : null;
            if (name == null) {
                return null;
            }
            // The size stays -1 when the column is absent or null.
            long size = sizeIdx != -1 && !c.isNull(sizeIdx) ? c.getLong(sizeIdx) : -1L;
            return new FileInfo(name, size, uri.getPath());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
