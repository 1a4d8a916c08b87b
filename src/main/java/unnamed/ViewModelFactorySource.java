/*
 * Deferred lookup of view-model plumbing from an EditGDObjectStylePropertiesWithMapActivity. Each
 * invoke reads the activity's current default factory, view-model store or default creation
 * extras, chosen by the type byte.
 */
package unnamed;

import com.miberen.mapapp.shapes.EditGDObjectStylePropertiesWithMapActivity;

public final class ViewModelFactorySource implements Action {
    public final byte type;
    public final EditGDObjectStylePropertiesWithMapActivity activity;


    /**
     * @param type 0 - viewModelFactory, 1 - viewModelStore, otherwise creationExtras
     */
    public ViewModelFactorySource(EditGDObjectStylePropertiesWithMapActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Object c;
        switch (type) {
            case 0:
                c = activity.getDefaultViewModelProviderFactory();
                break;
            case 1:
                c = activity.getViewModelStore();
                break;
            // Any type other than 0 or 1 falls back to the creation extras.
            default:
                c = activity.getDefaultViewModelCreationExtras();
                break;
        }
        return c;
    }
}
