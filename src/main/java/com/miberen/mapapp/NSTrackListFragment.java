package com.miberen.mapapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.miberen.mapapp.dlg.OnDialogResultListener;
import com.miberen.mapapp.dlg.OnMoveTargetListener;
import com.miberen.mapapp.model.ListItem;
import com.miberen.mapapp.model.Track;
import com.miberen.mapapp.util.ErrorLogger;
import com.miberen.mapapp.util.FileBrowseActivity;
import com.miberen.mapapp.util.PrefsUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Tracklist fragment implementation.
 */
public class NSTrackListFragment extends BaseListFragment implements OnDialogResultListener, OnMoveTargetListener {

    /**
     * List of database columns of a track.
     */
    private static final String[] trackProjection = {"_id", "name",
            "activity", "desc", "distance", "duration",
            "time", "points", "imported", "itemType"};

    /**
     * Request codes.
     */
    static final ArrayList<Integer> requestCodes = new ArrayList<>();

    static {
        // Request code 8 comes back through onActivityResult after TrackChooser returns a chosen
        // track id.
        requestCodes.add(8);
        requestCodes.add(202);
    }

    /**
     * Adapter backing the list; findTrackPosition and getTrackAt read positions from it.
     */
    TrackAdapter trackAdapter;

    /**
     * Kept from onCreateView so later code can inflate views without asking the activity again.
     */
    LayoutInflater inflater;

    /**
     * Set in onCreate from the application context, so it must not be used before onCreate runs.
     */
    TrackManager trackMgr;

    /**
     * Constructor.
     */
    public NSTrackListFragment() {
        // The string resource is passed to the base class, which shows it when the list is empty.
        super(StringRes.no_tracks_yet);
    }

    /**
     * Delete the given selected tracks.
     *
     * @param ids the ids of the tracks to be deleted.
     */
    private void deleteTracks(long[] ids) {
        // Deletion runs in a background task, so the list is not refreshed here.
        new DeleteTracksTask(this, getActivity(), ids).execute((Void) null);
    }

    /**
     * Export the selected tracks.
     *
     * @param idFilter the ids of the tracks to be exported.
     */
    private void exportTracks(long[] idFilter) {
        FragmentActivity act = getActivity();
        // In the two-pane layout the export starts here directly; in single-pane it goes to the
        // host only if it implements ExportHost, and otherwise nothing happens.
        if (!singlePane) {
            TrackManager.exportTracks(act, idFilter, true);
        } else if (act instanceof ExportHost) {
            ((ExportHost) act).exportTracks(idFilter);
        }
    }

    /**
     * Show details of the given track.
     *
     * @param trackId the id of the track to be shown.
     */
    private void showTrackDetails(long trackId) {
        Intent intent = new Intent(getActivity(), NSTrackDetailsFragmentActivity.class);
        intent.putExtra("trackId", trackId);
        startActivity(intent);
    }

    /**
     * Delete a single track.
     *
     * @param trackId the id of the track to be deleted.
     */
    private void deleteTrack(long trackId) {
        TrackManager.deleteTrack(getActivity(), trackId);
    }

    /**
     * Add the track with the given id.
     *
     * @param trackId the id of the track.
     */
    final void addTrack(long trackId) {
        TrackManager.addTrack(getActivity(), trackId);
    }

    /**
     * Open the track activity with the track with the given track id.
     *
     * @param trackId the id of the track.
     */
    final void openTrackActivity(long trackId) {
        // The activity class is looked up at runtime rather than named here, so the registry
        // decides which screen opens.
        Class trackActivityClazz = AppRegistry.getTrackActivity();
        Intent intent = new Intent(getActivity(), trackActivityClazz);
        intent.putExtra("track_id", trackId);
        startActivity(intent);
    }

    /**
     * Process the track with the given id.
     *
     * @param trackId the id of the track.
     */
    final void processTrack(long trackId) {
        new ProcessTrackTask(this, getActivity(), trackId).execute();
    }

    /**
     * Show the dialog for the track with the given id.
     *
     * @param trackId the id of the track.
     */
    final void showTrackDialog(long trackId) {
        TrackOrRouteDialogFragment dialog = new TrackOrRouteDialogFragment();
        Bundle args = new Bundle();
        // Type 0 makes the shared track-or-route dialog treat the id as a track.
        args.putInt("type", 0);
        args.putLong("trackOrRouteId", trackId);
        dialog.setArguments(args);
        DialogHelper.showDialog(this, dialog);
    }

    /**
     * Let the user choose for the given track (pro version only).
     *
     * @param trackId the id of the track.
     * @return false if the pro version is required, otherwise the result of the chooser.
     */
    final boolean selectTrack(long trackId) {
        // Non-pro users only see the pro-required notice; the chooser never opens.
        if (!ProVersionChecker.isPro(getActivity())) {
            AppRegistry.showProRequired(getActivity());
            return false;
        } else {
            // Request code 8 ties the chooser result to the track dialog in onActivityResult.
            return TrackChooser.choose(getActivity(), this, trackId, 8);
        }
    }

    /**
     * Helper method to get the preferences of the current activity.
     *
     * @return the preferences of the current activity.
     */
    private SharedPreferences getPrefs() {
        Activity act = getActivity();
        // These are the activity's own private preferences, so the remembered import folder
        // belongs to the host activity and not to the whole app.
        return act.getPreferences(Activity.MODE_PRIVATE);
    }

    @Override
    int findPosition(ListItem li) {
        return findTrackPosition((Track) li);
    }

    /**
     * Find the position of the track in the tracklist-adapter.
     *
     * @param track the track
     * @return adapter position of the track
     */
    int findTrackPosition(Track track) {
        // Returns -1 for a null track, the same "not found" value a list index lookup gives.
        return (track != null ? trackAdapter.indexOfId(track.id) : -1);
    }

    @Override
    ListItem getItemAt(int pos) {
        return getTrackAt(pos);
    }

    /**
     * Load {@link Track} objects from DB for the given parent folder.
     *
     * @param parent the id of the parent folder.
     * @return the list of {@link Track} object.
     */
    @Override
    public ArrayList<ListItem> queryTracksByParent(long parent) {
        // This uses a local manager instead of the field, so it still works if called before
        // onCreate has set trackMgr.
        TrackManager trackMgr = TrackManager.getInstance(getActivity().getApplicationContext());

        // Sorting by itemType in descending order groups items of one type ahead of the others,
        // and items are ordered by name within each group.
        String sortOrder = "itemType" + " DESC, " + "name";
        return trackMgr.query("parentId=?", new String[]{Long.toString(parent)}, sortOrder);
    }

    @Override
    ArrayList<ListItem> getTracksByIds(long[] ids) {
        return trackMgr.getTracks(ids);
    }

    @Override
    public void onDialogResult(int requestCode, String txt, long[] idFilter) {
        // 106 is the new-folder menu id and 201 is the rename request; any other code is ignored.
        switch (requestCode) {
            case 106:
                Toast.makeText(getActivity(), txt, Toast.LENGTH_SHORT).show();
                trackMgr.createFolder(getActivity(), txt);
                refreshList();
                break;

            case 201:
                // A rename only applies when exactly one id is given; an empty or multi-id filter
                // does nothing.
                if (idFilter != null && idFilter.length == 1) {
                    Track track = trackMgr.getTrack(idFilter[0]);
                    // Assumes getTrack finds the id; a null result would throw here.
                    track.name = txt;
                    trackMgr.updateTrack(track);
                    refreshList();
                }
        }
    }

    @Override
    void queryTracks(String where, String[] selectionArgs, QueryResultCallback callback) {
        new QueryTracksTask(this, where, selectionArgs, callback).execute();
    }

    @Override
    String getTrackCountText(int cnt) {
        // The count is passed twice: once to choose the plural form and once to fill the format
        // argument.
        return getResources().getQuantityString(PluralsRes.tracks, cnt, cnt);
    }

    @Override
    void editItem(ListItem li) {
        openEditTrack((Track) li);
    }

    void openEditTrack(Track track) {
        Intent intent = new Intent(getActivity(), NSEditTrackActivity.class);
        intent.putExtra("trackId", track.id);
        startActivity(intent);
    }

    Track getTrackAt(int location) {
        return (Track) trackAdapter.getItem(location);
    }

    @Override
    public void moveSelectedTo(long parentId) {
        ArrayList<ListItem> items = selectedItems;
        // A null or empty selection returns before any save, refresh or selection clear.
        if (items == null || items.size() == 0) return;

        for (ListItem item : items) item.parentId = parentId;

        // All changed items are saved in one call before the list is refreshed, so the refresh
        // shows the new parents.
        TrackManager.getInstance(getActivity()).saveTracks(items);

        refreshList();
        // The selection is cleared after the refresh so the action mode reflects the reloaded
        // list.
        clearSelection();
    }

    @Override
    android.support.v7.view.c createActionMode() {
        return new ActionModeCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so data is only read when the result was OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    Uri uri = data.getData();
                    Intent intent = new Intent(getActivity(), ImportActivity.class);
                    intent.setData(uri);
                    startActivity(intent);

                    SharedPreferences prefs = getPrefs();
                    // The picked file's parent directory is remembered, so the next import browser
                    // starts there.
                    File lastDir = new File(uri.getPath());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("last_import_dir", lastDir.getParent());
                    PrefsUtil.applyEditor(editor);
                    break;

                // This request code leads to deleting the currently selected ids.
                case 16711715:
                    deleteTracks(getSelectedIds());
                    break;

                case 8:
                    // A missing extra gives -1, which is treated as no selection.
                    long trackId = data.getLongExtra("_id", -1);
                    if (trackId != -1) showTrackDialog(trackId);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whether the menu appears depends on a flag in the base class.
        setHasOptionsMenu(showOptionsMenu);
        trackMgr = TrackManager.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Item id 100 also serves as the file-picker request code in onActivityResult.
        MenuItem mi = menu.add(101, 100, 0, StringRes.import_track);
        mi.setIcon(DrawableRes.jk_tb_import);
        MenuItemCompat.setShowAsAction(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);

        mi = menu.add(101, 106, 0, StringRes.new_folder);
        // In single-pane layout the new-folder action stays in the overflow menu.
        MenuItemCompat.setShowAsAction(mi, singlePane ? MenuItem.SHOW_AS_ACTION_NEVER : MenuItem.SHOW_AS_ACTION_IF_ROOM);
        mi.setIcon(DrawableRes.jk_tb_new_folder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case 100:
                if (!ProVersionChecker.isPro(getActivity())) {
                    AppRegistry.showProRequired(getActivity());
                } else {
                    // With no import folder stored, the browser starts at the parent of external
                    // storage.
                    String curDir = getPrefs().getString(
                            "last_import_dir",
                            Environment.getExternalStorageDirectory().getParent());

                    ErrorLogger.log(curDir);
                    Intent intent = new Intent(getActivity(), FileBrowseActivity.class);
                    intent.setAction("de.miberen.tilemapview.util.PICK_FILE");
                    intent.putExtra("de.miberen.tilemapview.util.FILEEXT_ARRAY", ImportActivity.FILE_EXTENSIONS);
                    intent.putExtra("start.dir", curDir);
                    startActivityForResult(intent, 100);
                }
                break;
            default:
                // Other items such as new folder (106) are handled by the base class.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
