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
        this.kind = kind;
    }

    @Override
    public Object invoke() {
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
