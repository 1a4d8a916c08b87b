package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * Gives one of the view-model sources of the fragment's activity (the route panel shares the
 * map's): 0 the store, 1 the creation extras, else the factory.
 */
public final class ViewModelOwnerProvider implements Function0<Object> {
    public final Fragment fragment;
    public final byte kind;

    public ViewModelOwnerProvider(Fragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // The fragment is asked anew on each call, and requireActivity throws if it is not
        // attached at that moment.
        switch (kind) {
            case 0:
                return fragment.requireActivity().getViewModelStore();
            case 1:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
