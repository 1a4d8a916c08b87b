package unnamed;

import android.content.Context;

/**
 * Holds one ConfigData. The field starts null and is written without synchronization.
 * As a store's default holder it makes the store once through its type (TrackDatabase.defaultConfig).
 */
public final class ConfigHolder {

    public ConfigData config;

    public ConfigType type;

    private Object instance;

    public synchronized Object getInstance(Context context) {
        if (instance == null) {
            instance = type.create(context.getApplicationContext());
        }
        return instance;
    }

    /** Closes the store's database and forgets it; the next request opens the database anew. */
    public synchronized void release() {
        if (instance instanceof ExportSource && ((ExportSource) instance).getDatabase().isOpen()) {
            ((ExportSource) instance).getDatabase().close();
        }
        instance = null;
    }
}
