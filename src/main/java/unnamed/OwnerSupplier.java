package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * Supplies what a fragment's activity-scoped view model is made from, chosen by kind: 0 the
 * activity's view-model store, 1 its default creation extras, anything else its default factory.
 */
public final class OwnerSupplier
implements Function0<Object>
{
    public final byte kind;
    public final Fragment owner;

    public OwnerSupplier(Fragment owner, byte kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke()
    {
        Object ret;

        byte kind = this.kind;
        Fragment owner = this.owner;
        switch (kind)
        {
        case 0:
            ret = owner.requireActivity().getViewModelStore();
            return ret;
        case 1:
            ret = owner.requireActivity().getDefaultViewModelCreationExtras();
            return ret;
        default:
            ret = owner.requireActivity().getDefaultViewModelProviderFactory();
            return ret;

        }
    }
}
