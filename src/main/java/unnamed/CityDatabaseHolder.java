package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * Holds the one city database, made by {@link #creator} on first request.
 */
public final class CityDatabaseHolder extends SingletonHolder<CityDatabaseHelper, Context> {
    public Function1<? super Context, ? extends CityDatabaseHelper> creator;

    public CityDatabaseHolder() {
        this(new CityDatabaseHolder[1]);
    }

    private CityDatabaseHolder(CityDatabaseHolder[] self) {
        super(context -> self[0].creator.invoke(context));
        self[0] = this;
    }
}
