package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * What a screen's view-model delegate asks its activity for, picked by kind: 0 the default
 * factory, 1 the view-model store, 2 the default creation extras.
 */
public final class ViewModelLambda implements Function0<Object> {
    public final ComponentActivity activity;
    public final byte kind;

    public ViewModelLambda(ComponentActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Any kind other than 0 and 1, negative ones included, gives the creation extras. The
        // activity must not be null.
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
