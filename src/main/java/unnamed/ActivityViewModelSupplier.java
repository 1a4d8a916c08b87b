/*
 * Returns one of three view-model pieces of the stored activity, chosen by kind: 0 gives its
 * default view-model provider factory, 1 its view-model store, and any other value its default
 * creation extras.
 */
package unnamed;

import com.miberen.mapapp.jpc.JPCCachedMapsListActivity;

public final class ActivityViewModelSupplier
implements vt1
{
    public final byte kind;
    public final JPCCachedMapsListActivity activity;

    public ActivityViewModelSupplier(JPCCachedMapsListActivity activity, byte kind)
    {

        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke()
    {

        byte kind = this.kind;
        ComposeBaseActivity activity = this.activity;
        switch (kind)
        {
        case 0:
            return activity.getDefaultViewModelProviderFactory();
        case 1:
            return activity.getViewModelStore();
        default:
            return activity.getDefaultViewModelCreationExtras();
        }
    }
}
