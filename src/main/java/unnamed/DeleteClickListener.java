package unnamed;

import android.view.View;

import com.miberen.mapapp.prefs.DeleteSearchHistoryEntriesActivity;

/**
 * The delete button of the search history screen (role 11 of the merged ClickDispatcher): closes
 * the screen when a delete has already run, else starts the delete.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final Object obj;
    public final byte kind;

    public DeleteClickListener(Object obj, byte kind) {
        this.obj = obj;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        DeleteSearchHistoryEntriesActivity deleteSearchHistoryEntriesActivity = (DeleteSearchHistoryEntriesActivity) obj;
        // deleting is set as soon as a delete starts, and afterwards the button shows OK. A press
        // during or after the delete closes the screen.
        if (deleteSearchHistoryEntriesActivity.deleting) {
            deleteSearchHistoryEntriesActivity.finish();
            return;
        }
        CoroutineLauncher.launch(deleteSearchHistoryEntriesActivity.scope, null, new DeleteHistoryTask(deleteSearchHistoryEntriesActivity, null, (byte) 0), 3);
    }
}
