/*
 * Action whose mode picks which ViewModel-related object invoke() returns from the activity: 0
 * gives the default factory, 1 gives the store, and any other value gives the default creation
 * extras.
 */
package unnamed;

import com.miberen.mapapp.lists.TrackListActivity;

public final class ViewModelSource implements Action {

    public final TrackListActivity activity;

    public final byte mode;

    public ViewModelSource(TrackListActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        TrackListActivity trackListActivity = this.activity;
        switch (b) {
            case 0:
                return trackListActivity.getDefaultViewModelProviderFactory();
            case 0x1:
                return trackListActivity.getViewModelStore();
            // Every mode other than 0 and 1 lands here.
            default:
                return trackListActivity.getDefaultViewModelCreationExtras();
        }
    }
}
