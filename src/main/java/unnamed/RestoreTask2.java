/*
 * Restores backup data from a zip at a content URI as a coroutine step. invokeSuspend reads the
 * entries in order: each of the three database entries replaces its file in the app database
 * directory when its flag is set. Entries under the photo prefix are copied into the photo
 * directory. The step returns true once the whole archive is read and false on any exception,
 * which can leave earlier entries already written.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.net.Uri;

import com.miberen.mapapp.backup.RestoreActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class RestoreTask2 extends SuspendBlock implements SuspendFunction2 {
    public final boolean restoreRoutes;
    public final boolean restorePhotos;
    public final RestoreActivity activity;
    public final boolean restoreWaypoints;
    public final Uri uri;
    public final boolean restoreTracks;
    /**
     * When null, photo entries are skipped even if restorePhotos is true.
     */
    public final File photoDirectory;

    public RestoreTask2(RestoreActivity restoreActivity, Uri uri, boolean waypoints, boolean tracks, boolean routes, boolean photos, File file, ContinuationRef continuation) {
        super(2, continuation);
        this.activity = restoreActivity;
        this.uri = uri;
        this.restoreWaypoints = waypoints;
        this.restoreTracks = tracks;
        this.restoreRoutes = routes;
        this.restorePhotos = photos;
        this.photoDirectory = file;
    }

    @Override
    public final ContinuationRef create(Object obj, ContinuationRef continuation) {
        // Builds a new instance with the same activity, URI, flags and directory, bound to the
        // given continuation, so each run gets its own instance.
        Object uri = this.uri;
        boolean restorePhotos = this.restorePhotos;
        File photoDirectory = this.photoDirectory;
        return new RestoreTask2(activity, (Uri) uri, restoreWaypoints, this.restoreTracks, restoreRoutes, restorePhotos, photoDirectory, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Coroutine entry point: a new instance is made for this continuation and its body runs at
        // once with Unit as the resumed value.
        return ((RestoreTask2) create((CoroutineScope) obj, (ContinuationRef) obj2)).invokeSuspend(UnitResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Context context = this.activity;
        Checks.throwOnFailure(obj);
        try {
            // If opening the URI fails, the outer catch returns false and no file is touched.
            ZipInputStream zipInputStream = new ZipInputStream(context.getContentResolver().openInputStream(uri));
            boolean waypoints = this.restoreWaypoints;
            boolean tracks = this.restoreTracks;
            boolean routes = this.restoreRoutes;
            boolean photos = this.restorePhotos;
            File photoDir = this.photoDirectory;
            try {
                while (true) {
                    // Each getNextEntry call positions the stream at that entry's data and skips
                    // any unread part of the previous entry; null means the archive is done.
                    ZipEntry nextEntry = zipInputStream.getNextEntry();
                    if (nextEntry == null) {
                        break;
                    }
                    String name = nextEntry.getName();
                    if (name != null) {
                        // The hash switch only narrows the choice; each case still compares the
                        // exact name, and a name that matches no database falls through to the
                        // photo check.
                        switch (name.hashCode()) {
                            case -767549606:
                                if (name.equals("waypoints.db")) {
                                    if (waypoints) {
                                        // The existing store is released before its file is
                                        // replaced; routes and tracks follow the same release,
                                        // prepare, copy order.
                                        WaypointStore2.HOLDER.release();
                                        File databasePath = context.getDatabasePath("waypoints.db");
                                        databasePath.getClass();
                                        Checks.prepareFile(databasePath);
                                        RestoreActivity.copyStreamToFile(zipInputStream, databasePath);
                                    }
                                    // A database name never reaches the photo branch, whether or
                                    // not its flag is set, and its data is skipped by the next
                                    // getNextEntry.
                                    continue;
                                }
                                break;
                            case 168519074:
                                if (name.equals("routes.db")) {
                                    if (routes) {
                                        RouteDatabase.defaultOptions.release();
                                        File databasePath2 = context.getDatabasePath("routes.db");
                                        databasePath2.getClass();
                                        Checks.prepareFile(databasePath2);
                                        RestoreActivity.copyStreamToFile(zipInputStream, databasePath2);
                                    }
                                    continue;
                                }
                                break;
                            case 730682276:
                                if (name.equals("tracks.db")) {
                                    if (tracks) {
                                        TrackDatabase.defaultConfig.release();
                                        File databasePath3 = context.getDatabasePath("tracks.db");
                                        databasePath3.getClass();
                                        Checks.prepareFile(databasePath3);
                                        RestoreActivity.copyStreamToFile(zipInputStream, databasePath3);
                                    }
                                    continue;
                                }
                                break;
                        }
                    }
                    if (photos && photoDir != null) {
                        String name2 = nextEntry.getName();
                        name2.getClass();
                        if (!nextEntry.isDirectory() && StringUtils.startsWith(name2, "wp_photos", false)) {
                            String name3 = nextEntry.getName();
                            name3.getClass();
                            // Drops the first ten characters, that is the nine-character prefix
                            // and one separator, so wp_photos/a.jpg becomes a.jpg. A file entry
                            // named exactly wp_photos throws here, and the restore ends with
                            // false.
                            String substring = name3.substring(10);
                            File file2 = new File(photoDir, substring);
                            // Canonical paths resolve any .. parts, so wp_photos/../x.jpg resolves
                            // beside photoDir and is skipped. The appended separator keeps a
                            // sibling folder whose name only begins with the directory's name from
                            // passing the check.
                            String canonicalPath = file2.getCanonicalPath();
                            canonicalPath.getClass();
                            String canonicalPath2 = photoDir.getCanonicalPath();
                            canonicalPath2.getClass();
                            // Only entries that stay inside the photo directory are written.
                            if (StringUtils.startsWith(canonicalPath, canonicalPath2 + File.separator, false)) {
                                // An existing file of that name is overwritten. If photoDir, or a
                                // subfolder in the entry name, does not exist, opening throws and
                                // the restore returns false.
                                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                                try {
                                    StreamUtils.copy(zipInputStream, fileOutputStream);
                                } catch (Throwable th) {
                                    // On a copy failure the output is closed with the error
                                    // attached and the error is rethrown, which then closes the
                                    // zip stream as well.
                                    Closeables.closeFinally(fileOutputStream, th);
                                    throw th;
                                }
                                fileOutputStream.close();
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                Closeables.closeFinally(zipInputStream, th);
                throw th;
            }
            zipInputStream.close();
            // True only means the archive was read without an exception, even if no entry matched
            // a selected item.
            return true;
        } catch (Exception e) {
            // Any Exception returns false, and entries restored before the failure stay in place;
            // Errors are not caught.
            int i = Defaults2.logLevel;
            return false;
        }
    }
}
