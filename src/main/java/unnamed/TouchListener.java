package unnamed;

import android.content.Intent;

/**
 * Hears results handed back by fragments: a fragment's result for a request code, and datafields
 * removed from the map.
 */
public interface TouchListener {
    void onFragmentResult(int reqCode, ResultPayload result, Intent data);

    void onFieldsRemoved(int[] fieldIds, int requestCode);
}
