package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/** Gives one of the activity's view-model sources by kind: 0 the factory, 1 the store, else the creation extras. */
public final class ViewModelProducer implements Function0<Object> {
    public final ComponentActivity activity;
    public final byte kind;

    public ViewModelProducer(ComponentActivity activity, byte kind) {
        this.activity = activity;
        this.fragment = null;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Only the fragment constructor sets fragment. Then the fragment's own sources are used,
        // not its activity's.
        if (fragment != null) {
            // A fragment's own sources: 0 the store, 2 the factory, else the creation extras.
            return kind == 0 ? fragment.getViewModelStore() : kind == 2 ? fragment.getDefaultViewModelProviderFactory()
                    : fragment.getDefaultViewModelCreationExtras();
        }
        // Activity order: 0 factory, 1 store, else extras. The fragment branch uses 0 for the
        // store instead.
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }

    public final androidx.fragment.app.Fragment fragment;

    public ViewModelProducer(androidx.fragment.app.Fragment fragment, byte kind) {
        this.activity = null;
        this.fragment = fragment;
        this.kind = kind;
    }
}
