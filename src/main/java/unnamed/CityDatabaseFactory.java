package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/** Makes the city database helper from a context. */
public final class CityDatabaseFactory implements Function1<Context, CityDatabaseHelper> {
    public static final CityDatabaseFactory INSTANCE = new CityDatabaseFactory();

    @Override
    public CityDatabaseHelper invoke(Context context) {
        return new CityDatabaseHelper(context);
    }
}
