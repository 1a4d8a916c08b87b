package unnamed;

import android.content.Intent;

import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment;

/**
 * Hears results handed back by fragments: a fragment's result for a request code, and datafields
 * removed from the map.
 */
public interface TouchListener {
    /**
     * reqCode ties the result to the request that opened the fragment.
     */
    void onFragmentResult(int reqCode, ExpandableListViewDialogFragment.RetValue result, Intent data);

    void onFieldsRemoved(int[] fieldIds, int requestCode);
}
