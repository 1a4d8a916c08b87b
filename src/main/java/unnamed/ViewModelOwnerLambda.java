package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * The producers of the map's view-model lazies, chosen by kind: the activity's view-model store
 * (1, 4), its default factory (0, 3) or its default creation extras (2, 5).
 */
public final class ViewModelOwnerLambda implements Function0<Object> {
    public final ComponentActivity activity;
    public final byte kind;

    public ViewModelOwnerLambda(ComponentActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Two sets of kinds share one mapping. Any kind outside 0, 1, 3 and 4, negative ones
        // included, gives the creation extras.
        switch (kind) {
            case 1:
            case 4:
                return activity.getViewModelStore();
            case 0:
            case 3:
                return activity.getDefaultViewModelProviderFactory();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
