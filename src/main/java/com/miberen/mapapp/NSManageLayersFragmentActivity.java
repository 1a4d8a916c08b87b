/*
 * Runs the layer-management screen, made of a list fragment of layers, a filter line and, in the
 * two-pane layout, a detail container. The options menu holds a filter button and an "add map"
 * submenu. Each submenu entry is shown when the menu gate reports its flag as unlocked or offered,
 * but its add flow opens only when the flag is unlocked. Filter choices go from showFilterDialog
 * through FilterDialogFragment back into onFilterDialogResult, which builds a FilterConfig and
 * passes it to the list fragment. Background file tasks go through a TaskRunner that is created in
 * onResume and cancelled in onPause.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miberen.mapapp.dlg.FilterDialogFragment;
import com.miberen.mapapp.dlg.FilterDialogListener;
import com.miberen.mapapp.lrt.DeleteDirTask;
import com.miberen.mapapp.lrt.DeleteFilesTask;
import com.miberen.mapapp.lrt.DeleteMatchMode;
import com.miberen.mapapp.lrt.EntryType;
import com.miberen.mapapp.lrt.FindFilesTask;
import com.miberen.mapapp.lrt.FindMatchMode;
import com.miberen.mapapp.lrt.TaskRunner;
import com.miberen.mapapp.util.FileUtil;

import java.io.File;

public class NSManageLayersFragmentActivity
        extends android.support.v7.a.ag
        implements FilterDialogListener, LayerSelectionListener {

    /**
     * Looked up from the layout in onCreate. showFilterDialog, onPrepareOptionsMenu,
     * onFilterDialogResult and refreshLayers all dereference it, so the layout must contain
     * item_list.
     */
    private NSManageLayersListFragment listFragment;
    private TextView filterText;
    /**
     * Assigned only in two-pane mode and null otherwise, which is why onSaveInstanceState checks
     * it for null and showEmptyState touches it only when twoPane is set.
     */
    TextView emptyView;

    /**
     * A new instance replaces this on every onResume and is cancelled in onPause, so deleteDir and
     * menu items 16 and 17 rely on the activity being resumed.
     */
    private TaskRunner taskRunner;

    /**
     * Set when the inflated layout contains item_detail_container; it decides which path
     * onLayerSelected takes.
     */
    boolean twoPane;

    /**
     * Read by onCreateDialog for dialog id 1 to build its message, so it must be filled before
     * that dialog is requested.
     */
    DirDeleteInfo dirInfo;

    /**
     * Fetched lazily by the first call to isAvailable or isPermitted and reused after that.
     */
    private MapMenuGate menuGate;

    /**
     * Adds submenu 2300 only if the layer menu provider exists or at least one flag is available;
     * each child id is handled in onAddMapItemSelected. Example: with no provider and only flag 4
     * offered, the submenu holds the single entry 2302.
     */
    private void addMapMenu(Context ctx, Menu menu, int order) {
        LayerMenuProvider lmp = AppServices.get(ctx).getLayerMenuProvider();

        boolean bMiberenAvailable = isAvailable(2);
        boolean bLocalAvailable = isAvailable(4);
        boolean bGarminAvailable = isAvailable(16);
        boolean bMFAvailable = isAvailable(32);
        boolean bWMSAvailable = isAvailable(8);
        boolean bOziAvailable = isAvailable(64);
        boolean bRasterAvailable = isAvailable(1024);
        boolean bOnlineTiledAvailable = isAvailable(1);

        // A non-null provider is enough by itself to show the submenu, even when every flag is
        // unavailable.
        boolean isAddVisible = lmp != null
                || bMiberenAvailable
                || bLocalAvailable
                || bWMSAvailable
                || bGarminAvailable
                || bMFAvailable
                || bOziAvailable
                || bRasterAvailable
                || bOnlineTiledAvailable;

        if (isAddVisible) {
            SubMenu sub = menu.addSubMenu(0, 2300, order, ResString.add_map);
            sub.setIcon(ResDrawable.jk_tb_plus);
            MenuItemCompat.setShowAsAction(sub.getItem(), MenuItem.SHOW_AS_ACTION_ALWAYS);

            if (lmp != null) {
                sub.add(0, 2310, 0, lmp.getTitle(ctx));
            }
            if (bMiberenAvailable) {
                sub.add(0, 2301, 0, ResString.add_miberen_map);
            }
            if (bLocalAvailable) {
                sub.add(0, 2302, 0, ResString.add_local_map);
            }
            if (bWMSAvailable) {
                sub.add(0, 2305, 0, ResString.add_wms_layer);
            }
            if (bGarminAvailable) {
                sub.add(0, 2303, 0, ResString.add_garmin_map);
            }
            if (bMFAvailable) {
                // One flag adds two entries here: 2304 to add a map and 2309 to open the download
                // browser.
                sub.add(0, 2304, 0, ResString.add_mapsforge_map);
                sub.add(0, 2309, 0, ResString.download_mapsforge_map);
            }
            if (bOziAvailable) {
                sub.add(0, 2306, 0, ResString.add_ozi_map);
            }
            if (bRasterAvailable) {
                sub.add(0, 2307, 0, ResString.add_raster_map);
            }
            if (bOnlineTiledAvailable) {
                sub.add(0, 2308, 0, ResString.tile_server);
            }
        }
    }

    /**
     * Hands a DeleteDirTask for the given directory to the current runner together with the
     * support fragment manager.
     */
    private void deleteDir(File dirToDelete) {
        DeleteDirTask task = new DeleteDirTask(this, dirToDelete);
        taskRunner.execute(this, getSupportFragmentManager(), task, false);
    }

    /**
     * Returns true for every add-map id even when the permission check fails and nothing opens, so
     * onOptionsItemSelected does not fall through to other handling. Example: 2302 with flag 4
     * only offered returns true and starts no activity. Any other id returns false.
     */
    private boolean onAddMapItemSelected(Activity a, int id) {
        boolean consumed = false;
        switch (id) {
            case 2301:
                Toast.makeText(a, "Not implemented (yet, duration).", Toast.LENGTH_SHORT).show();
                consumed = true;
                break;

            case 2302:
                if (isPermitted(4)) {
                    Intent intent = new Intent(a, NSAddLocalCacheLayerFragmentActivity.class);
                    a.startActivity(intent);
                }
                consumed = true;
                break;

            case 2308:
                if (isPermitted(1)) {
                    Intent i = new Intent(a, NSAddTiledOnlineLayerFragmentActivity.class);
                    a.startActivity(i);
                }
                consumed = true;
                break;

            case 2310:
                LayerMenuProvider lmp = AppServices.get(a).getLayerMenuProvider();
                if (lmp != null) {
                    lmp.open(a);
                }
                consumed = true;
                break;

            case 2305:
                if (isPermitted(8)) {
                    Intent wmsI = new Intent(a, NSAddWMSLayerFragmentActivity.class);
                    a.startActivity(wmsI);
                }
                consumed = true;
                break;

            case 2303:
                if (isPermitted(16)) {
                    // The file-based entries pass their own int to startFilePicker (4, 3, 1, 2).
                    // The picked file comes back through onActivityResult.
                    NSAddLocalRenderedMapActivity.startFilePicker(a, 4);
                }
                consumed = true;
                break;

            case 2304:
                if (isPermitted(32)) {
                    NSAddLocalRenderedMapActivity.startFilePicker(a, 3);
                }
                consumed = true;
                break;

            case 2309:
                // This entry is the only one with no permission check, and it starts the browser
                // from this activity rather than from a.
                Intent browseI = new Intent(this, BrowseMapsforgeMapsFagmentActivity.class);
                startActivity(browseI);
                consumed = true;
                break;

            case 2306:
                if (isPermitted(64)) {
                    NSAddLocalRenderedMapActivity.startFilePicker(a, 1);
                }
                consumed = true;
                break;

            case 2307:
                if (isPermitted(1024)) {
                    NSAddLocalRenderedMapActivity.startFilePicker(a, 2);
                }
                consumed = true;
                break;
        }

        return consumed;
    }

    /**
     * Counts a flag as available when it is either unlocked or offered; this decides menu
     * visibility only.
     */
    private boolean isAvailable(int flag) {
        if (menuGate == null) {
            menuGate = AppServices.get(this).getMenuGate(this);
        }
        return menuGate.isUnlocked((Context) this, flag) || menuGate.isOffered((Context) this, flag);
    }

    /**
     * Stricter than isAvailable: it requires the flag to be unlocked, and gates the actual launch.
     */
    private boolean isPermitted(int flag) {
        if (menuGate == null) {
            menuGate = AppServices.get(this).getMenuGate(this);
        }
        return menuGate.isUnlocked(this, flag);
    }

    /**
     * The action value 1 routes the result to case 1 of onFilterDialogResult. The label order
     * (overlays, disabled, built-in) matches the state indices and the getFlag indices 0 to 2 read
     * back there. With no current filter all three start unchecked.
     */
    final void showFilterDialog() {
        FilterDialogFragment dlg = new FilterDialogFragment();
        Bundle b = new Bundle();
        b.putInt("action", 1);
        b.putString("title", getString(ResString.filter));
        b.putStringArray("slct.arr",
                new String[]{getString(ResString.overlays), getString(ResString.disabled_items), getString(ResString.built_in)});
        boolean[] states = new boolean[]{false, false, false};
        NSManageLayersListFragment.FilterConfig fc = listFragment.getFilter();
        if (fc != null) {
            states[0] = fc.filterOverlays;
            states[1] = fc.filterHidden;
            states[2] = fc.filterBuiltIn;
        }
        b.putBooleanArray("slct.states.arr", states);
        b.putString("bt.pos.txt", getString(ResString.apply));

        dlg.setArguments(b);

        DialogUtil.show(this, dlg);
    }

    private void markFilterActive() {
        ViewUtils.highlight(this, filterText);
        // Invalidating the menu makes onPrepareOptionsMenu run again, so the filter icon follows
        // the new state.
        supportInvalidateOptionsMenu();
    }

    private void markFilterInactive() {
        ViewUtils.unhighlight(this, filterText);
        supportInvalidateOptionsMenu();
    }

    /**
     * Builds a fresh config from the selected indices and always passes it to the list. An all-off
     * config produces a null selection there, which reloads every layer.
     */
    @Override
    public void onFilterDialogResult(int action, int[] selIdx) {
        switch (action) {
            case 1:
                NSManageLayersListFragment.FilterConfig f = new NSManageLayersListFragment.FilterConfig();
                f.filterOverlays = FilterDialogFragment.getFlag(selIdx, 0);
                f.filterHidden = FilterDialogFragment.getFlag(selIdx, 1);
                f.filterBuiltIn = FilterDialogFragment.getFlag(selIdx, 2);

                if (f.isActive()) {
                    filterText.setText(f.describe(this));
                    markFilterActive();
                } else {
                    markFilterInactive();
                }

                listFragment.applyFilter(f);
                break;
        }
    }

    @Override
    public void onLayerSelected(int id) {
        // Both paths pass the layer under the key "layerId", which the detail screens read.
        if (twoPane) {
            // In two-pane mode, show the detail view in this activity by
            // adding or replacing the detail fragment using a
            // fragment transaction.
            emptyView.setVisibility(View.GONE);
            Bundle arguments = new Bundle();
            arguments.putInt("layerId", id);
            LayerDetailFragment fragment = new LayerDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(ResId.item_detail_container, fragment)
                    .commit();

        } else {
            // In single-pane mode, simply start the detail activity
            // for the selected item ID.
            Intent detailIntent = new Intent(this, NSManageLayerDetailsFragmentActivity.class);
            detailIntent.putExtra("layerId", id);
            startActivity(detailIntent);
        }
    }

    /**
     * Two-pane only: shows the placeholder and removes any detail fragment. In single-pane mode it
     * does nothing.
     */
    void showEmptyState() {
        if (twoPane) {
            emptyView.setVisibility(View.VISIBLE);
            Fragment f = getSupportFragmentManager().findFragmentById(ResId.item_detail_container);
            if (f != null) {
                getSupportFragmentManager().beginTransaction().remove(f).commit();
            }
        }
    }

    void refreshLayers() {
        listFragment.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded, and the request code is left for handleFilePickResult to
        // check.
        NSAddLocalRenderedMapActivity.handleFilePickResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before the fragment and view lookups below, which return
        // null otherwise.
        setContentView(ResLayout.ns_manage_layers_list_activity);

        FragmentManager fm = getSupportFragmentManager();
        listFragment = (NSManageLayersListFragment) fm.findFragmentById(ResId.item_list);

        filterText = (TextView) findViewById(ResId.tv_filter);
        filterText.setOnClickListener(new FilterClickListener(this));

        // Configure the action bar.
        android.support.v7.a.a_2 ab = e_();
        ab.d(true);
        ab.f(true);
        ab.c(true);

        // The fragment lookup above must come first because setChoiceEnabled is called on it here.
        if (findViewById(ResId.item_detail_container) != null) {
            twoPane = true;

            emptyView = (TextView) findViewById(ResId.tv_no_item);

            listFragment.setChoiceEnabled(true);

            // Restores a hidden placeholder using the marker written by onSaveInstanceState.
            if (savedInstanceState != null && savedInstanceState.containsKey("ntmtv.hdn")) {
                emptyView.setVisibility(View.GONE);
            }
        }

        Intent i = getIntent();
        // An incoming "layerId" extra opens that layer's detail at once; the default 0 is never
        // used because hasExtra is checked first.
        if (i != null && i.hasExtra("layerId")) {
            onLayerSelected(i.getIntExtra("layerId", 0));
        }
    }

    /**
     * Id 1 builds the delete-directory confirmation from dirInfo's name, file count and formatted
     * size, and DeleteDirListener handles the positive button.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog result;

        switch (id) {
            case 1:
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle("Delete Directory");
                b.setMessage("The directory " + dirInfo.dirName + " contains " + Integer.toString(dirInfo.fileCount) + " files (" + FileUtil.formatSize(dirInfo.totalSize) + ")");
                b.setPositiveButton(ResString.delete, new DeleteDirListener(this));
                b.setNegativeButton(android.R.string.cancel, null);
                result = b.create();
                break;

            default:
                result = super.onCreateDialog(id, args);
                break;
        }

        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 11 is the item that onPrepareOptionsMenu later finds and re-icons.
        MenuItem item = menu.add(0, 11, 0, ResString.filter);
        item.setIcon(ResDrawable.jk_tb_filter);
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setCheckable(true);

        addMapMenu(this, menu, 0);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean consumed;

        // Add-map ids are tried first, and only ids that method does not consume reach the switch
        // below.
        if (onAddMapItemSelected(this, id) == true) {
            consumed = true;

        } else {
            switch (id) {
                case 11:
                    showFilterDialog();
                    consumed = true;
                    break;

                case 12:
                    AlertDialog.Builder b = new AlertDialog.Builder(this);
                    b.setMessage("Really reset the layers? You will loose all changes you have made.");
                    b.setPositiveButton(ResString.reset, new ResetLayersListener(this));
                    b.setNegativeButton(android.R.string.cancel, null);
                    AlertDialog ad = b.create();
                    ad.show();
                    consumed = true;
                    break;

                case 13:
                    ScanLayersTask scanner = new ScanLayersTask(this, this);
                    scanner.execute((Void) null);
                    consumed = true;
                    break;

                case 15:
                    ResetLayersTask t = new ResetLayersTask(this, this);
                    t.execute((Void) null);
                    consumed = true;
                    break;

                case 16:
                    File layersDir = AppServices.getLayersDir(this);

                    // Searches the layers directory for files whose names end with "_".
                    FindFilesTask findTask = new FindFilesTask(this, layersDir, EntryType.FILE, FindMatchMode.ENDSWITH, "_");
                    taskRunner.execute(this, getSupportFragmentManager(), findTask);

                    consumed = true;
                    break;

                case 17:
                    File layersDir2 = AppServices.getLayersDir(this);

                    // Deletes the files in the layers directory whose names end with "_", the same
                    // match that item 16 searches for.
                    DeleteFilesTask delTask = new DeleteFilesTask(this, layersDir2, DeleteMatchMode.ENDSWITH, "_");
                    taskRunner.execute(this, getSupportFragmentManager(), delTask);

                    consumed = true;
                    break;

                case android.R.id.home:
                    finish();
                    consumed = true;
                    break;

                default:
                    consumed = super.onOptionsItemSelected(item);
                    break;
            }
        }

        return consumed;
    }

    @Override
    public void onPause() {
        // Cancelling before super.onPause stops running tasks while the activity is leaving the
        // foreground. The null check covers a pause that comes before any resume.
        if (taskRunner != null) {
            taskRunner.cancel();
        }
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Assumes onCreateOptionsMenu added item 11. The active icon is used only when a filter
        // exists and is active.
        MenuItem itemFilter = menu.findItem(11);
        NSManageLayersListFragment.FilterConfig fc = listFragment.getFilter();
        boolean fcActive = fc != null && fc.isActive();
        itemFilter.setIcon(fcActive ? ResDrawable.jk_tb_filter_active : ResDrawable.jk_tb_filter);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        taskRunner = new TaskRunner(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The marker is written only in two-pane mode and only while the placeholder is hidden.
        if (emptyView != null && emptyView.getVisibility() == View.GONE) {
            outState.putBoolean("ntmtv.hdn", true);
        }
    }
}
