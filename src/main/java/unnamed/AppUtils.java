package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.StatFs;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.mapapp.SovietmapsMapAppSpecifics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/** App-wide files, version and state flags. */
public final class AppUtils {
    /** Set once a licence check succeeded in this process; a failed check is asked again. */
    public static boolean licensed;
    /**
     * Together with licensed, these flags live for the process only and reset when it restarts.
     */
    public static boolean licenseChecked;
    public static boolean fullVersion;
    public static boolean fullVersionCached;
    /** The start found news that the user has not read yet. */
    public static boolean whatsNewAvailable;
    /** The cache folder is kept when the map closes. */
    public static boolean keepCacheDir;

    private static SMMBaseAppSpecifics specifics;

    private AppUtils() {
    }

    /** This app's specifics, one per process. */
    public static synchronized SMMBaseAppSpecifics getSpecifics(Context ctx) {
        if (specifics == null) {
            specifics = new SovietmapsMapAppSpecifics();
        }
        return specifics;
    }

    /** The tile cache root the user chose ("sdcard.cache.root"), else the app's external files. */
    public static File getCacheRoot(Context ctx) {
        String path = PreferenceManager.getDefaultSharedPreferences(ctx).getString("sdcard.cache.root", null);
        // An empty path counts as unset, just like a missing one.
        if (path != null && !path.isEmpty()) {
            return new File(path);
        }
        return getDataDir(ctx);
    }

    /** The app's own folder on shared storage (internal files when there is none). */
    public static File getDataDir(Context ctx) {
        // getExternalFilesDir gives null when shared storage is not available.
        File dir = ctx.getExternalFilesDir(null);
        return dir != null ? dir : ctx.getFilesDir();
    }

    /** A named folder in the app's data folder, made when missing. */
    public static File getDataDir(Context ctx, String name) {
        File dir = new File(getDataDir(ctx), name);
        // The result of mkdirs is not checked, so the returned folder may still not exist.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getMapDir(Context ctx, String kind) {
        return getDataDir(ctx, kind);
    }

    /** Where the file browser starts: the cache root. */
    public static String getStartDir(Context ctx) {
        return getCacheRoot(ctx).getAbsolutePath();
    }

    /** True when a file can really be made in the folder. */
    public static boolean canWriteDir(File dir) {
        try {
            File tmp = File.createTempFile(".writetest", null, dir);
            tmp.delete();
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    public static void copyFile(File src, File dest) throws IOException {
        // Both streams are closed even when the copy fails. An existing dest file is overwritten.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 only at end of file. Only the n bytes read are written.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }

    /** Copies the file into the folder under its own name and returns the copy. */
    public static File copyFileToDir(File src, File dir) throws IOException {
        // A file of the same name in the folder is replaced.
        File dest = new File(dir, src.getName());
        copyFile(src, dest);
        return dest;
    }

    /** Hands every file below the folder (not the folders themselves) to the visitor. */
    public static void walkFiles(File root, Function1<? super File, ?> visitor) {
        // listFiles gives null for a plain file or an unreadable folder, and then nothing is
        // visited.
        File[] children = root.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Recurses into folders without limit on depth.
                walkFiles(child, visitor);
            } else {
                visitor.invoke(child);
            }
        }
    }

    /** The block size of the file system that holds the file. */
    public static long getBlockSize(File file) {
        return new StatFs(file.getAbsolutePath()).getBlockSizeLong();
    }

    /** The "_data" column (a file path) of a content URI, or null. */
    public static String getDataColumn(Context ctx, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = ctx.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider has no "_data" column.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        }
        // Also returned when the query yields no cursor or no rows.
        return null;
    }

    public static String getVersionName(Context ctx) {
        PackageInfo info = packageInfo(ctx);
        // An unknown package or missing name gives an empty string, never null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context ctx) {
        PackageInfo info = packageInfo(ctx);
        if (info == null) {
            return 0;
        }
        // From API 28 the long code is read, and the cast keeps its low 32 bits. Older releases
        // only have the int versionCode.
        return Build.VERSION.SDK_INT >= 28 ? (int) info.getLongVersionCode() : info.versionCode;
    }

    /** "versionName", with the version code as "versionName (code)". */
    public static String getAppVersionInfo(Context ctx, boolean withCode) {
        String name = getVersionName(ctx);
        // With an unknown version this gives " (0)".
        return withCode ? name + " (" + getVersionCode(ctx) + ")" : name;
    }

    public static boolean isFinishing(Activity activity) {
        // Also true once the activity has been destroyed, not only while it is finishing.
        return activity.isFinishing() || activity.isDestroyed();
    }

    /** The free edition holds 10 waypoints: true once that many are stored and the full version is not unlocked. */
    public static boolean checkWaypointLimit(Activity activity) {
        android.app.Application application = activity.getApplication();
        boolean unlocked = fullVersion;
        // A successful check is kept in fullVersion, so later calls skip it. A failed check is
        // made again next time.
        if (!unlocked) {
            unlocked = PaintFactory.checkPermissions(application.getApplicationContext(), application, 0, 256);
            if (unlocked) {
                fullVersion = true;
            }
        }
        // The limit is reached at 10: with 10 waypoints stored, this returns true.
        return !unlocked && ((WaypointStore2) WaypointStore2.waypointBuilder.get(activity)).countWaypoints() >= 10L;
    }

    public static boolean equalsString(String first, String second) {
        return StringUtils2.areEqual(first, second);
    }

    private static PackageInfo packageInfo(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Makes the app-wide state (the specifics) ready for a screen opened on its own. */
    public static void initialize(android.app.Application app) {
        // Called for its effect of creating the specifics.
        getSpecifics(app);
    }

    /** Opens the paid edition's page in the app store (GoProActivity). */
    public static void openStorePage(Context context) {
        context.startActivity(new android.content.Intent(context, com.miberen.mapapp.GoProActivity.class));
    }

    /** Deletes the file or folder with all it holds, telling the listener of each file deleted. */
    public static void deleteWithProgress(File file, Function1<? super File, ?> listener) {
        // Children go first, because a folder can only be deleted once it is empty. For a plain
        // file, listFiles gives null.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteWithProgress(child, listener);
            }
        }
        // The listener hears only about deletions that succeeded, including the folders
        // themselves.
        if (file.delete()) {
            listener.invoke(file);
        }
    }

    /** Opens the map's route calculation from start to end (its "calc_route" view intent). */
    public static void openRouteActivity(FragmentActivity activity, Object start, Object end) {
        ArrayList<Parcelable> points = new ArrayList<>();
        // Both points must be Parcelable, or the cast throws ClassCastException. The list is sent
        // in order: start, then end.
        points.add((Parcelable) start);
        points.add((Parcelable) end);
        Intent intent = new Intent(Intent.ACTION_VIEW, null, activity, SovietMilitaryMapsActivity.class);
        intent.putExtra("com.miberen.view.what", "calc_route");
        intent.putParcelableArrayListExtra("agPoints", points);
        // CLEAR_TOP with SINGLE_TOP reuses a running map activity, which gets this intent in
        // onNewIntent instead of a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
