/*
 * Lists bulk downloads (cached map areas) from a content provider through a CursorLoader, newest
 * first, and shows their progress and size through a SimpleCursorAdapter with a custom view
 * binder. Long-running work such as caching a bounding box, deleting a download or the test tasks
 * runs through a TaskRunner that is created in each onResume and stopped in onPause. While a
 * tracked task runs, a progress panel is shown and the list is disabled; hideProgress turns both
 * back. Dialog callbacks drive two flows keyed by request codes: renaming changes the first
 * selected id's name, and a confirmed delete first checks for overlapping downloads, possibly
 * showing a second warning dialog whose return data comes back through onDialogResult with request
 * code 2.
 */
package com.miberen.mapapp;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.view.c;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.miberen.mapapp.dlg.DialogCloseListener;
import com.miberen.mapapp.dlg.DialogResultListener;
import com.miberen.mapapp.dlg.InputDialogListener;
import com.miberen.mapapp.dlg.MessageDialog;
import com.miberen.mapapp.lrt.DeleteBulkdownloadTask;
import com.miberen.mapapp.lrt.FakeTask;
import com.miberen.mapapp.lrt.LongRunningTask;
import com.miberen.mapapp.lrt.TaskCallback;
import com.miberen.mapapp.lrt.TaskRunner;
import com.miberen.mapapp.lrt.TaskStateListener;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CachedMapsListFragment extends ResourceListFragment
        implements
        LoaderManager.LoaderCallbacks,
        DialogResultListener,
        DialogCloseListener,
        InputDialogListener,
        TaskListener,
        TaskStateListener
{

    /**
     * Formats a fraction as a percentage with at most one decimal, for example 0.1234 gives
     * "12.3%" and 1.0 gives "100%".
     */
    static final DecimalFormat PERCENT_FORMAT = new DecimalFormat("###.#%");

    private SimpleCursorAdapter adapter;
    ViewSwitcher viewSwitcher;

    /**
     * Replaced on each onResume and stopped in onPause, so it is null until the fragment is first
     * resumed.
     */
    TaskRunner taskManager;
    CoordinateFormatter appSettings;

    private View progressContainer;
    private TextView progressLabel;
    TextView progressNumText, progressMsgText;
    ProgressBar progressBar;
    Button stopButton;

    AGeoPoint lastPoint = new AGeoPoint();

    /**
     * Keeps the wanted enabled state so onCreateView can apply it to a list view created after
     * setListEnabled was called.
     */
    private boolean listEnabled = true;
    private RelativeLayout rootLayout;

    /**
     * The same callback instance is handed to every TaskRunner this fragment creates.
     */
    private TaskCallback taskListener = new CachedMapsTaskCallback(this);

    /**
     * Types of tasks whose progress this screen displays; resumeRunningTask ignores a running task
     * of any other type.
     */
    static final ArrayList longRunningTaskClasses = new ArrayList();

    static {
        longRunningTaskClasses.add(CacheMapBBoxLongRunningTask.TYPE);
        longRunningTaskClasses.add(CacheMapTrackOrRouteLongRunningTask.TYPE);
        longRunningTaskClasses.add(DeleteBulkdownloadTask.TYPE);
        longRunningTaskClasses.add(FakeTask.TYPE);
    }

    public CachedMapsListFragment() {
        super(ResLayout.list_cached_maps, ResString.no_cached_maps);
    }

    final void refreshList() {
        // The refresh is posted to the list view's queue, so it runs later on the UI thread;
        // before the list view exists the call does nothing.
        if (null != listView) listView.post(new RefreshRunnable(this));
    }

    /**
     * Start the worker task to delete the stuff referenced by the bulk-download.
     *
     * @param blkDlId
     * @param intersectingIds An optional array of IDs of bulk-downloads that
     *                        are overlapping with the to be deleted one.
     */
    private void deleteBulkdownload(long blkDlId, long[] intersectingIds) {
        // The download is looked up by id and given, together with the optional overlapping ids,
        // to a DeleteBulkdownloadTask started by the runner.
        BulkDownload blkDl = CacheManager.get(getActivity()).getBulkDownload(blkDlId);
        DeleteBulkdownloadTask delTask = new DeleteBulkdownloadTask(getActivity(),
                blkDl, intersectingIds);
        taskManager.execute(getActivity(), getFragmentManager(), delTask);
    }

    private void startCacheMapTask(BulkDownload blkDl) {
        TileCacheInfo tcInfo = CacheManager.get(getActivity()).getTileCacheInfo(getActivity(),
                blkDl);
        // Without tile cache info for the download only a short toast appears and no task is
        // started.
        if (tcInfo == null) {
            Toast.makeText(getActivity(), "tcInfo is null!",
                    Toast.LENGTH_SHORT).show();
        } else {
            showProgress();

            CacheMapBBoxLongRunningTask downloadTask = new CacheMapBBoxLongRunningTask(
                    getActivity(), tcInfo, blkDl.bbox, blkDl.minZoom, blkDl.maxZoom,
                    1f, blkDl.name);
            taskManager.execute(getActivity(), getFragmentManager(), downloadTask);
        }
    }

    @Override
    c createCallback() {
        // Each action mode callback keeps a reference back to this fragment to act on the selected
        // row.
        return new ActionModeCallback(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity()
                .getApplicationContext());
        // The formatter is built from the default shared preferences, read through the application
        // context.
        appSettings = FormatterFactory.create(getActivity(), prefs);
        setHasOptionsMenu(true);

        // Columns and view ids pair up by position: files_existing and files_overall both go to
        // tv_complete, and fromZoom and toZoom both to tv_zoom, so the view binder is called for
        // each of those views once per column.
        adapter = new SimpleCursorAdapter(getActivity(),
                ResLayout.listitem_cached_maps, null, new String[]{
                "timestamp",
                "name",
                "tcName",
                "pgr_desc",
                "tcCachePath",
                "files_dl",
                "files_existing",
                "files_overall",
                "sizeBytes",
                "fromZoom",
                "toZoom",
                "bbox",
                "type"}, new int[]{
                ResId.tv_date, ResId.tv_name, ResId.tv_tcname,
                ResId.tv_prg_desc, ResId.tv_cache_path, ResId.tv_files,
                ResId.tv_complete, ResId.tv_complete, ResId.tv_size,
                ResId.tv_zoom, ResId.tv_zoom, ResId.tv_bbox, ResId.tv_type}, 0);
        adapter.setViewBinder(new CursorViewBinder(this));

        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Child 0 stays visible until the first cursor arrives, when showCursor switches to child
        // 1.
        viewSwitcher.setDisplayedChild(0);

        // Loader id 0 with this fragment as callbacks; each load result reaches onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // "_id" must be in the projection for SimpleCursorAdapter to work; "complete" is loaded
        // even though no view is mapped to it.
        String[] projection = new String[]{
                "_id",
                "timestamp",
                "name",
                "tcName",
                "pgr_desc",
                "tcCachePath",
                "files_dl",
                "files_existing",
                "files_overall",
                "sizeBytes",
                "complete",
                "fromZoom",
                "toZoom",
                "bbox",
                "type"};
        Uri contentUri = BulkDownloadContract.getContentUri(getActivity());
        // No selection is given, so every bulk download row is queried, ordered newest first.
        return new CursorLoader(getActivity(), contentUri,
                projection, null, null,
                "timestamp DESC");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        rootLayout = (RelativeLayout) v.findViewById(ResId.root);
        viewSwitcher = (ViewSwitcher) v.findViewById(ResId.viewswitcher_root);
        listView.setEnabled(listEnabled);
        progressContainer = v.findViewById(ResId.container_progress);
        progressLabel = (TextView) v.findViewById(ResId.tv_label);
        progressNumText = (TextView) v.findViewById(ResId.tv_pgr_num);
        progressMsgText = (TextView) v.findViewById(ResId.tv_pgr_msg);
        progressBar = (ProgressBar) v.findViewById(ResId.progressbar);
        stopButton = (Button) v.findViewById(ResId.bt_stop);
        stopButton.setOnClickListener(new StopButtonListener(this));
        return v;
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        showCursor(loader, (Cursor) cursor);
    }

    public void showCursor(Loader loader, Cursor cursor) {
        // changeCursor closes the cursor it replaces.
        adapter.changeCursor(cursor);
        viewSwitcher.setDisplayedChild(1);
    }

    @Override
    public void onLoaderReset(Loader arg0) {
        // Dropping the cursor on reset keeps the adapter from using a cursor the loader is about
        // to close.
        adapter.changeCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu ids 1 to 3 are handled here and always count as handled; any other id is passed to
        // the superclass, whose answer is returned.
        boolean res = true;
        switch (item.getItemId()) {
            case 1: {
                FakeTask fakeTask = new FakeTask(getActivity());
                taskManager.execute(getActivity(), getFragmentManager(), fakeTask);
                break;
            }
            case 2: {
                FakeTask fakeTask = new FakeTask(getActivity(), 1, 1, 250);
                taskManager.execute(getActivity(), getFragmentManager(), fakeTask);
                break;
            }
            case 3: {
                // Copies the bulk download database file to a fixed shared folder; a failed copy
                // only prints its stack trace, and the item still counts as handled.
                File dbFile = getActivity().getDatabasePath("bulkdownloads.db");
                try {
                    FileUtil.copy(dbFile, new File("/mnt/shared/genymotion_shared", dbFile.getName()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                res = super.onOptionsItemSelected(item);
        }

        return res;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused the fragment gets no CacheManager task events and its runner is stopped;
        // onResume restores both.
        CacheManager.get(getActivity()).setTaskListener((TaskListener) null);
        if (null != taskManager) {
            taskManager.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CacheManager.get(getActivity()).setTaskListener(this);
        // A new runner each resume, wired to the shared task callback and to this fragment as its
        // TaskStateListener.
        taskManager = new TaskRunner(getActivity(), taskListener, this);
    }

    /**
     * @see DialogResultListener
     */
    @Override
    public void onDialogResult(int requestCode, Intent data) {
        switch (requestCode) {
            // Request 4 carries the bulk download id under "_id"; -1 means no id was sent,
            // otherwise the download's caching task is started again.
            case 4:
                long itemID = data.getLongExtra("_id", -1);
                if (itemID != -1) {
                    BulkDownload blkDl = CacheManager.get(getActivity()).getBulkDownload(itemID);
                    startCacheMapTask(blkDl);
                }
                break;
            // Request 2 comes from the overlap warning built in onConfirmResult; its return data
            // holds the download id and, optionally, the overlapping ids.
            case 2:
                if (data != null && data.hasExtra("com.miberen.mapapp.blkDlId")) {
                    long blkDlId = data.getLongExtra("com.miberen.mapapp.blkDlId", -1);
                    if (blkDlId != -1) {
                        long[] intIDs = data.hasExtra("com.miberen.mapapp.intersectingIDs") ?
                                data.getLongArrayExtra("com.miberen.mapapp.intersectingIDs") : null;
                        deleteBulkdownload(blkDlId, intIDs);
                    }
                }
                break;
        }
    }

    /**
     * @see InputDialogListener
     */
    @Override
    public void onNameEntered(int requestCode, String newName, long[] ids) {
        switch (requestCode) {
            // Only the first id is renamed, with its name trimmed; a null name, null ids or an
            // empty array change nothing.
            case 2:
                if (newName != null && ids != null) {
                    if (ids.length > 0) {
                        CacheManager cm = CacheManager.get(getActivity());
                        ContentValues values = new ContentValues();
                        values.put("name", newName.trim());
                        cm.updateBulkDownload(ids[0], values);
                    }
                }
                break;
        }
    }

    @Override
    public void onConfirmResult(int requestCode, boolean positive, Bundle extras) {
        switch (requestCode) {
            // Request 1 is the delete confirmation: a positive answer starts a delete task, after
            // an overlap warning if needed, and a negative answer calls deleteBulkDownload
            // directly without a task.
            case 1:
                if (extras != null && extras.containsKey("com.miberen.mapapp.blkDlId")) {
                    long blkDlID = extras.getLong("com.miberen.mapapp.blkDlId", -1l);
                    if (blkDlID != -1) {
                        CacheManager cm = CacheManager.get(getActivity());
                        if (positive) {
                            try {
                                // With no overlapping downloads the delete task starts at once
                                // with a null id array.
                                long[] intIds = cm.getIntersectingIds(blkDlID);
                                if (intIds == null || intIds.length == 0) {
                                    deleteBulkdownload(blkDlID, null);
                                } else {
                                    // Otherwise a warning dialog aimed at this fragment with
                                    // request code 2 carries the id and the overlapping ids in
                                    // returnData, so continuing reaches onDialogResult case 2.
                                    MessageDialog dlg = new MessageDialog();
                                    Bundle args = new Bundle();
                                    args.putString("title", getString(ResString.delete));
                                    args.putString("msg", getString(ResString.dlg_wrn_cached_maps_intersects));
                                    args.putString("bt.pos.txt", getString(ResString.continue_anyway));

                                    Intent i = new Intent();
                                    i.putExtra("com.miberen.mapapp.blkDlId", blkDlID);
                                    i.putExtra("com.miberen.mapapp.intersectingIDs", intIds);
                                    args.putParcelable("returnData", i);

                                    dlg.setArguments(args);
                                    dlg.setTargetFragment(this, 2);

                                    DialogUtil.showDialog(this, dlg);
                                }
                            } catch (Exception e) {
                                MessageDialog dlg = new MessageDialog();
                                Bundle args = new Bundle();
                                args.putString("title", getString(ResString.error_occurred));
                                args.putString("msg", e.getLocalizedMessage());
                                args.putBoolean("bt.neg.visible", false);
                                dlg.setArguments(args);
                                DialogUtil.showDialog(this, dlg);
                            }
                        } else {
                            cm.deleteBulkDownload(blkDlID);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDialogCancelled(int requestCode) {
        //unused
    }

    @Override
    public void onDialogIntentResult(int requestCode, Intent data) {
        //unused
    }

    @Override
    public void onDialogClosed(int requestCode) {
        //unused
    }

    /**
     * @see TaskListener
     */
    @Override
    public void onTaskCompleted(TaskType type, long[] params) {
        // Only BLK_DOWNLOAD tasks refresh the list; other task types are ignored.
        switch (type) {
            case BLK_DOWNLOAD:
                refreshList();
                break;
        }
    }

    /**
     * @see TaskListener
     */
    @Override
    public void onTaskSucceeded(TaskType type, long[] params) {
        switch (type) {
            case BLK_DOWNLOAD:
                refreshList();
                break;
        }
    }

    @Override
    public void resumeRunningTask() {
        // Reattaches to a task still held by the runner when its type is one this screen tracks;
        // showing its progress is posted to the view switcher's queue.
        LongRunningTask rt = taskManager.getRunningTask();
        if (null != rt && longRunningTaskClasses.contains(rt.getType())) {
            viewSwitcher.post(new ShowTaskResultRunnable(this, rt));
        }
    }

    final void hideProgress() {
        // Hides the panel only if it is not already gone, but re-enables the list in every case.
        if (progressContainer.getVisibility() != View.GONE) {
            ViewUtils.hide(getActivity(), progressContainer);
        }
        setListEnabled(true);
    }

    void setListEnabled(boolean enabled) {
        listEnabled = enabled;

        if (null != listView) {
            listView.setEnabled(listEnabled);
        }
    }

    private void showTaskResult(LongRunningTask lrt) {
        // Does nothing when the panel is already visible, so repeated calls keep the current label
        // and stop button state; otherwise it shows the task description, enables stop and
        // disables the list.
        if (progressContainer.getVisibility() != View.VISIBLE) {
            progressLabel.setText(lrt.getDescription(getActivity()));
            stopButton.setEnabled(true);
            ViewUtils.show(getActivity(), progressContainer);

            setListEnabled(false);
        }
    }
}
