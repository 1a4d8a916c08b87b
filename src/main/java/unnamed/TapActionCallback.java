/*
 * Puts a single-line search field into the action mode's bar. Pressing the keyboard's search
 * action with non-empty text starts the lookup and closes the mode. The map centre and last
 * location are read on the UI thread. A worker thread then runs the search and posts the results
 * back through runOnUiThread to showSearchResults.
 */
package unnamed;

import android.location.Location;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.view.ActionMode;

import com.miberen.sovietmaps.free.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The search mode of the map's search item: a search field in the bar; the entered term is looked
 * up around the map centre in the background and the results are shown on the map.
 */
public final class TapActionCallback implements ActionMode.Callback {
    public final AbstractMapActivity activity;

    public TapActionCallback(AbstractMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        EditText field = new EditText(activity);
        field.setSingleLine(true);
        field.setHint(R.string.search);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener((v, actionId, event) -> {
            // Whitespace is trimmed; a blank term returns false, so the action is not consumed and
            // the mode stays open.
            String term = v.getText().toString().trim();
            if (term.isEmpty()) {
                return false;
            }
            search(term);
            mode.finish();
            return true;
        });
        mode.setCustomView(field);
        field.requestFocus();
        return true;
    }

    private void search(String term) {
        // Both values are taken before the thread starts, so the worker does not read the map or
        // activity state.
        GeoPoint2 center = activity.getMapView().getCenter(new GeoPoint2());
        Location location = activity.lastLocation;
        new Thread(() -> {
            try {
                ArrayList results = new SearchEngine(activity).search(activity, term, center, location);
                activity.runOnUiThread(() -> activity.showSearchResults(term, location, results));
            } catch (IOException e) {
                int level = AppLog.level;
            }
        }).start();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false because the menu is never changed after the mode is created.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clears the controller's pointActionMode whenever this mode ends, however it was closed;
        // the controller may be null.
        TapHandler controller = activity.actionModeController;
        if (controller != null) {
            controller.pointActionMode = null;
        }
    }
}
