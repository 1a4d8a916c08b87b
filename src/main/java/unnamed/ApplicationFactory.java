package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

/** Makes view models that take the application. */
public final class ApplicationFactory extends ViewModelProvider.AndroidViewModelFactory {
    public ApplicationFactory(Application application) {
        super(application);
    }
}
