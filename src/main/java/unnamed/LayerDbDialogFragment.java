/*
 * A long-running task that copies layer rows from another SQLite file into the app's layers table.
 * It attaches the file as src, inserts the src rows whose uuid the main table lacks, then detaches
 * it. Any SQLException is passed to setError, and the running flag is cleared afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import com.miberen.mapapp.lrt.LongRunningTask;
import com.miberen.sovietmaps.free.R;

/**
 * Takes over the layers of another layers database file (the manage-layers screen's request 134):
 * every layer of the file whose uuid the app doesn't have yet is added to the app's layers.
 */
public final class LayerDbDialogFragment extends LongRunningTask {
    public final File databaseFile;

    public LayerDbDialogFragment(Activity activity, String taskClassName, File databaseFile) {
        super(activity, taskClassName);
        this.databaseFile = databaseFile;
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.manage_layers);
    }

    @Override
    public void run() {
        setRunning(true);
        SQLiteDatabase db = LayerInfoProvider.holder.getInstance(getAppContext()).db;
        try {
            db.execSQL("ATTACH DATABASE ? AS src", new Object[]{databaseFile.getAbsolutePath()});
            try {
                // Rows with a null uuid are copied on every import. The subquery excludes null
                // uuids because NOT IN against a list that contains null matches no row.
                db.execSQL("INSERT INTO layers (label,class,user_defined,cache_intern,bulkdownload,min_zoom,max_zoom,crs,state,uuid,opacity,overlay,hidden)"
                        + " SELECT label,class,user_defined,cache_intern,bulkdownload,min_zoom,max_zoom,crs,state,uuid,opacity,overlay,hidden"
                        + " FROM src.layers WHERE uuid IS NULL OR uuid NOT IN (SELECT uuid FROM main.layers WHERE uuid IS NOT NULL)");
            } finally {
                // Detaching in finally keeps a failed insert from leaving src attached to the
                // shared connection.
                db.execSQL("DETACH DATABASE src");
            }
        } catch (SQLException e) {
            setError(e);
        }
        setRunning(false);
    }
}
