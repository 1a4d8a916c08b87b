/*
 * Holds the Application reference, plus settings, label, component and module fields that start
 * null and are assigned later by other code.
 */
package unnamed;

import android.app.Application;

public final class AppConfig {

    public final Application application;

    public ConfigSettings settings;
    public String label;
    public ConfigComponent component;
    public ConfigModule module;

    public AppConfig(Application application) {
        this.settings = null;
        this.label = null;
        this.application = application;
    }
}
