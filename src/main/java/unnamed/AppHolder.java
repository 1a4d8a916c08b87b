package unnamed;

import android.app.Application;

/** Holds the application a view model factory is made for (CompositeAdapter.createFactory). */
public final class AppHolder {
    public final Application application;

    public AppHolder(Application application) {
        this.application = application;
    }
}
