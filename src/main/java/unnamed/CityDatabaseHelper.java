/*
 * Opens a bundled city SQLite database read-only and offers it as an export source that never
 * writes a file. The first time, it copies the database out of the app assets into the databases
 * directory. The constructor does the copy and then the open, so the database field is ready once
 * construction returns.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class CityDatabaseHelper implements ExportSource {

    /**
     * Shared holder whose creator is the city database factory, wired once in the static
     * initializer below.
     */
    public static final CityDatabaseHolder HOLDER;
    static {
        CityDatabaseFactory factory = CityDatabaseFactory.INSTANCE;
        CityDatabaseHolder holder = new CityDatabaseHolder();
        holder.creator = factory;
        HOLDER = holder;
    }

    public final SQLiteDatabase database;

    @Override
    public final SQLiteDatabase getDatabase() {
        return this.database;
    }

    /** The bundled cities are not exported. */
    @Override
    public final File exportToFile(Context context, ExportFormat format, File folder, String name, long[] ids) {
        return null;
    }

    /**
     * Creates a helper and initializes it.
     *
     * @param context any context; its application context is used
     */
    public CityDatabaseHelper(Context context) {
        final Context ctx = context.getApplicationContext();
        String dbName = "cities.db";
        File dbFile = context.getDatabasePath(dbName);
        // An IOException from copying is caught here, and construction still goes on to open the
        // database.
        if (!dbFile.exists()) {
            try {
                copyDatabaseFromAssets(ctx);
            } catch (IOException e) {
                int logLevel = Defaults2.logLevel;
            }
        }
        // The open helper gets this instance and the database version stored in app settings.
        CityDatabaseOpenHelper helper = new CityDatabaseOpenHelper(this, Objects.requireNonNull(ctx),
                AppSettings.getInstance(ctx).cityDatabaseVersion);
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        readableDatabase.getClass();
        this.database = readableDatabase;
    }

    public static void copyDatabaseFromAssets(Context context) throws IOException {
        InputStream inputStream = context.getAssets().open("cities.db");
        inputStream.getClass();
        File outputFile = context.getDatabasePath("cities.db");
        outputFile.getClass();
        try {
            FileOutputStream outputStream = new FileOutputStream(outputFile);
            try {
                StreamUtils.copy(inputStream, outputStream);
            } catch (Throwable th) {
                Closeables.closeFinally(outputStream, th);
                throw th;
            }
            outputStream.close();
        } catch (Throwable th) {
            Closeables.closeFinally(inputStream, th);
            // The partial copy is removed, so the exists check in the constructor finds no file
            // and copies again next time.
            outputFile.delete();
            throw th;
        }
        inputStream.close();
    }

}
