package run;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;

/**
 * Lifecycle keeps the view model factory of the first application it saw in a static, which
 * outlives Robolectric's application per test: a screen's AndroidViewModel would get an earlier
 * test's application (its settings, its database folder). Tests of such screens reset it first.
 */
public final class ViewModelFactories {
    private ViewModelFactories() {
    }

    public static void reset() throws ReflectiveOperationException {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // The field is static, so the receiver is null; clearing it drops the factory built for an
        // earlier test's application.
        factory.set(null, null);
    }
}
