/*
 * One shared factory whose create opens a new TrackDatabase on the given context at each call.
 */
package unnamed;

import android.content.Context;

/** Makes the tracks database for TrackDatabase.defaultConfig. */
public final class ConfigType {
    public static final ConfigType INSTANCE = new ConfigType();

    private ConfigType() {
    }

    public Object create(Context context) {
        return new TrackDatabase(context);
    }
}
