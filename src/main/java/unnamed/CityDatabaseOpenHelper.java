/*
 * Opens the cities.db copy of the bundled asset through SQLite's version check. A stored version
 * lower than the one passed in triggers onUpgrade, which copies the asset over the file again.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * Opens cities.db, the copy of the bundled asset; a newer version copies the asset again.
 */
public final class CityDatabaseOpenHelper extends SQLiteOpenHelper {
    public final CityDatabaseHelper owner;
    public final Context context;

    public CityDatabaseOpenHelper(CityDatabaseHelper owner, Context context, int version) {
        super(context, "cities.db", null, version);
        this.owner = owner;
        this.context = context;
    }

    /**
     * Left empty, because the tables come from the asset copy rather than from SQL here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            CityDatabaseHelper.copyDatabaseFromAssets(context);
        } catch (IOException e) {
            // The IOException is rethrown unchecked as SQLException, because onUpgrade cannot
            // throw checked exceptions.
            throw new android.database.SQLException("cities.db: " + e.getMessage());
        }
    }
}
