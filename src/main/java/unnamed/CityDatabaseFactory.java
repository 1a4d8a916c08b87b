package unnamed;

import android.content.Context;

/**
 * Makes the city database helper for {@link CityDatabaseHolder}.
 */
public final class CityDatabaseFactory {
    public static final CityDatabaseFactory INSTANCE = new CityDatabaseFactory();

    public final CityDatabaseHelper create(Context ctx) {
        // Each call makes a new helper; the holder keeps only the first one.
        return new CityDatabaseHelper(ctx);
    }
}
