package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the copied cities.db; the file comes with its table, so there is nothing to create. */
public final class CityDatabaseOpenHelper extends SQLiteOpenHelper {
    public final CityDatabaseHelper owner;

    public CityDatabaseOpenHelper(CityDatabaseHelper owner, Context context, int version) {
        super(context, "cities.db", null, version);
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
