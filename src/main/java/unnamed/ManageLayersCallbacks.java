package unnamed;

import android.content.Intent;

/**
 * The manage-layers screen as its list and dialogs call it: a layer tapped (Ticker.onTick), items
 * clicked, the filter dialog's choice and a fragment's result.
 */
public interface ManageLayersCallbacks extends Ticker {
    void onItemClick(int id);

    void onItemLongClick(int id);

    void onFilterChanged(int[] actionID, int actionRequestID);

    void onFragmentResult(int reqCode, Intent data);
}
