package unnamed;

import android.view.View;

import com.miberen.mapapp.ManageLayersListFragmentActivity;

/**
 * Clicks on a screen's views, by kind: 18 the manage-layers screen's filter label opens the filter
 * dialog.
 */
public final class ActivityClickListener implements View.OnClickListener {
    private final Object activity;
    private final byte kind;

    public ActivityClickListener(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only kind 18 acts; any other kind ignores the click. The cast assumes kind 18 was built
        // with the manage-layers screen.
        if (kind == 18) {
            ((ManageLayersListFragmentActivity) activity).showFilterDialog();
        }
    }
}
