package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * The three producers of a screen's view-model lazy (CacheDirs): kind 0 the creation extras,
 * 1 the store, 2 the factory.
 */
public final class ViewModelInit implements Function0<Object> {
    public final ComponentActivity activity;
    public final byte kind;

    public ViewModelInit(ComponentActivity activity, byte kind) {
        this.activity = activity;
        this.fragment = null;
        this.kind = kind;
    }

    /** A page's view model kept by its activity, so a wizard's pages share one. */
    public final androidx.fragment.app.Fragment fragment;

    public ViewModelInit(androidx.fragment.app.Fragment fragment, byte kind) {
        this.activity = null;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Exactly one of activity and fragment is set. The fragment path asks for the fragment's
        // activity, and requireActivity throws if the fragment is detached.
        if (fragment != null) {
            // The activity's sources: 0 the store, 1 the creation extras, 2 the factory.
            ComponentActivity owner = fragment.requireActivity();
            return kind == 0 ? owner.getViewModelStore() : kind == 1 ? owner.getDefaultViewModelCreationExtras()
                    : owner.getDefaultViewModelProviderFactory();
        }
        // Here 0 and 1 mean extras and store, the reverse of the fragment branch above.
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelCreationExtras();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelProviderFactory();
        }
    }
}
