package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/** Gives one of the activity's view-model sources by kind: 0 the factory, 1 the store, else the creation extras. */
public final class ViewModelProducer implements Function0<Object> {
    public final ComponentActivity activity;
    public final byte kind;

    public ViewModelProducer(ComponentActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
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
