/*
 * Lets the user add a local map file. onCreate reads the file path and tile-cache class names from
 * the intent, creates one RenderedMapType per class, and hands the file to loadMapFile. The first
 * type that accepts the file is initialized, the label and output-name fields are pre-filled, and
 * a RenderTask is started for it. The Add menu item, enabled through renderEnabled and
 * onPrepareOptionsMenu, then starts a RenderJobTask with the entered name, label and zoom range.
 * Static helpers open a file browser and turn its result into an intent that starts this activity.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import com.miberen.sovietmaps.free.R;

import com.miberen.mapapp.model.AGeoPoint;
import de.miberen.tilemapview.model.BBoxE6;
import com.miberen.mapapp.util.ErrorLogger;
import com.miberen.mapapp.util.FileBrowseActivity;
import com.miberen.mapapp.util.FileUtil;
import com.miberen.mapapp.util.PrefsUtil;
import unnamed.CoordFormats;
import unnamed.CoordinateFormatterBase;
import unnamed.DialogUtils;
import unnamed.MessageDialogFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class NSAddLocalRenderedMapActivity extends AppCompatActivity implements MessageDialogFragment.Listener {
    /**
     * Action set on the file browser intent in startFilePicker; the request code travels with it
     * so handleFilePickResult can map the result back to a tile-cache class.
     */
    private static final String PICK_FILE_ACTION = "de.miberen.tilemapview.util.PICK_FILE";
    private static final String FILE_BROWSER_TITLE_EXTRA = "com.miberen.filebrowser.TITLETEXT";
    /**
     * Message id checked in onDialogPositive, where the positive button for this message closes
     * the activity.
     */
    private static final int MSG_ID_NO_MAP_IN_FILE = 4711;

    /**
     * Set from the "fpath" intent extra in onCreate and replaced by loadMapFile when a type
     * initializes successfully; onSaveInstanceState stores its absolute path.
     */
    File mapFile;
    /**
     * Raw list holding the RenderedMapType instances built in onCreate; loadMapFile casts it back
     * to ArrayList<RenderedMapType> and searches it in order.
     */
    private ArrayList mapFileList;
    private TextView pathView, errorView;
    EditText labelEdit, lcNameEdit, minZoomEdit, maxZoomEdit;
    /**
     * Read by onPrepareOptionsMenu to enable item 1; each change is followed by
     * supportInvalidateOptionsMenu so the menu is prepared again.
     */
    private boolean renderEnabled = false;
    /**
     * mapSource comes from the selected type and is appended by buildTitle and buildOutputName, as
     * is mapVersion whenever it is non-null.
     */
    private String mapSource, mapVersion;
    MapPreviewFragment mapPreview;
    private View previewGroup;
    ViewGroup renderConfigGroup;

    /**
     * The currently selected map-type. Null by default.
     */
    RenderedMapType selectedMapType;

    RenderConfig renderConfig = new RenderConfig();

    /**
     * The info dialog for menu item 2 is shown only when this is non-null; mapSize and sourceSrs
     * are optional lines in the same dialog.
     */
    BBoxE6 bbox;

    Point mapSize;
    String sourceSrs;

    int unusedCount;

    /**
     * Deleted in onDestroy if it exists at that point.
     */
    File tempFile;

    /**
     * Helper method: read an int value from given input field.
     */
    private int readIntField(EditText et, int defaultVal) {
        // Surrounding whitespace is trimmed, so " 12 " gives 12; empty or non-numeric text logs
        // the NumberFormatException and returns defaultVal.
        int ret = defaultVal;
        try {
            ret = Integer.parseInt(et.getText().toString().trim());

        } catch (NumberFormatException e) {
            ErrorLogger.logException(e);
        }
        return ret;
    }

    /**
     * Maps the picker request code to a registry key: 1 gives "tc.ozi", 3 gives "tc.mpsfrg", 4
     * gives "tc.grmn", and any other code, 2 included, falls to "tc.gdl".
     */
    private static final Class tileCacheClassFor(Context ctx, int requestCode){
        Class ret = null;
        ClassRegistry registry = AppServices.getClassRegistry(ctx);
        switch (requestCode){
            default:
                ret = registry.getTileCacheClass("tc.gdl");
                break;
            case 1:
                ret = registry.getTileCacheClass("tc.ozi");
                break;
            case 3:
                ret = registry.getTileCacheClass("tc.mpsfrg");
                break;
            case 4:
                ret = registry.getTileCacheClass("tc.grmn");
                break;
        }
        return ret;
    }

    /**
     * Start the Activity for picking the file to add/update.
     */
    static final void startFilePicker(Activity activity, int requestCode) {
        // Any exception here is logged, and the file browser is then not started.
        try {
            // get the start path from the shared prefs
            SharedPreferences prefs = activity.getPreferences(MODE_PRIVATE);
            // Falls back to the parent of the external storage directory until
            // handleFilePickResult has saved a directory; both methods use
            // Activity.getPreferences, so they must be called from the same activity class to
            // share the value.
            String lastPath = prefs.getString("last_import_dir", Environment.getExternalStorageDirectory().getParent());
            ErrorLogger.logMessage(lastPath);

            Intent i = new Intent(activity, FileBrowseActivity.class);
            i.setAction(PICK_FILE_ACTION);
            i.putExtra("start.dir", lastPath);
            i.putExtra(FILE_BROWSER_TITLE_EXTRA, getPickerTitle(requestCode));

            // The extension array is attached only when the tile-cache type supplied one; with
            // request code 2 the extra is left out.
            String[] exts = getFileExtensions(activity, requestCode);
            if (exts != null)
                i.putExtra("de.miberen.tilemapview.util.FILEEXT_ARRAY", exts);

            activity.startActivityForResult(i, requestCode);

        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Load the map file.
     */
    private void loadMapFile(File f) {
        // The download directory is passed to each type's initialize call.
        File dlDir = AppServices.getDownloadDir(getApplicationContext());

        pathView.setText(f.getAbsolutePath());

        // Types are tried in list order; the first one whose handlesFile accepts the file is used,
        // and the break stops the search whether or not later types would also accept it.
        for (RenderedMapType type : (ArrayList<RenderedMapType>) this.mapFileList) {
            if (type.handlesFile(f)) {
                boolean success = type.initialize(this, f, dlDir);
                if (success) {
                    this.renderEnabled = true;
                    super.supportInvalidateOptionsMenu();

                    selectedMapType = type;
                    mapFile = f;
                    // mapSource must be assigned before buildTitle and buildOutputName run,
                    // because both append it.
                    mapSource = type.getMapSource();
                    labelEdit.setText(buildTitle(f));
                    lcNameEdit.setText(buildOutputName(f));
                } else {
                    // On failed initialization the error text is shown, label editing and the Add
                    // item are disabled, and the early return skips the render task.
                    errorView.setText(type.getErrorMessage());
                    errorView.setVisibility(View.VISIBLE);
                    labelEdit.setEnabled(false);
                    this.renderEnabled = false;
                    super.supportInvalidateOptionsMenu();
                    return;
                }
                break;
            }
        }
        // A render task starts only when a type has been selected; if no type accepts the file,
        // nothing renders and the fields stay empty.
        if (selectedMapType != null) {
            startRenderTask(f, selectedMapType);
        }
    }

    private void startRenderTask(File mapFile, RenderedMapType renderedMapType) {
        RenderTask renderTask = new RenderTask(this, renderedMapType, mapFile);
        renderTask.execute((Void) null);
    }

    /**
     * Handle result from the file-picker.
     */
    static boolean handleFilePickResult(Activity fromActivity, int requestCode, int resultCode, Intent data) {
        boolean ret = false;
        // Any other result code, or a request code outside 1 to 4, leaves ret false so the caller
        // can treat the result as not handled.
        if (resultCode == RESULT_OK) {
            SharedPreferences prefs = null;
            Intent i = null;

            switch (requestCode) {
                case 1:
                case 2:
                case 3:
                case 4:
                    Uri uri = data.getData();
                    String path = uri.getPath();

                    // save the path into the shared prefs
                    prefs = fromActivity.getPreferences(MODE_PRIVATE);
                    // The parent directory of the picked file becomes "last_import_dir", the start
                    // directory for the next startFilePicker call.
                    File f = new File(uri.getPath());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("last_import_dir", f.getParent());
                    PrefsUtil.apply(editor);

                    i = new Intent(fromActivity, NSAddLocalRenderedMapActivity.class);
                    // Only the class name is passed; onCreate turns it back into a Class with
                    // Class.forName.
                    Class tccls = tileCacheClassFor(fromActivity, requestCode);

                    if (tccls != null){
                        i.putExtra("lc_tc_classes", new String[]{tccls.getName()});
                    }

                    // The path is taken straight from the returned URI, and onCreate opens it as a
                    // plain File.
                    i.putExtra("fpath", path);

                    fromActivity.startActivity(i);
                    ret = true;
                    break;
            }
        }

        return ret;
    }

    private String getDisplayName(File file){
        String ret = file.getName();
        // Drops the last extension and upper-cases the first character, so "alps.map" becomes
        // "Alps"; a name without a dot is returned unchanged, capitalization included.
        int idx = ret.lastIndexOf('.');
        if (idx != -1) {
            String base = ret.substring(0, idx);
            StringBuilder sb = new StringBuilder(base);
            sb.replace(0, 1, base.substring(0, 1).toUpperCase());
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * Get the file extensions for a bundle layer.
     */
    private static final String[] getFileExtensions(Context ctx, int requestCode) {
        // request code 2 uses no extension filter
        if (requestCode == 2) {
            return null;
        }
        String[] exts = null;
        Class tccls = tileCacheClassFor(ctx, requestCode);
        if (tccls != null){
            try {
                ClassRegistry reg = AppServices.getClassRegistry(ctx);
                // A separate instance is created only to ask for its extensions; any failure is
                // logged and null is returned.
                RenderedMapType mt = (RenderedMapType) reg.createInstance(tccls);
                exts = mt.getFileExtensions();
            } catch (Exception e){
                ErrorLogger.logException(e);
            }
        }
        return exts;
    }

    /**
     * Build the title for the selected file.
     */
    private String buildTitle(File f) {
        String base = getDisplayName(f);

        // For a file "alps.map" with mapSource "X" and no version, this builds "Alps (X)"; with
        // version "2" it builds "Alps (X, 2)".
        StringBuilder sb = new StringBuilder(base.trim()).append(" (").append(mapSource);

        if (mapVersion != null) {
            sb.append(", ").append(mapVersion);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Get the title for the activity that is used for picking the file.
     */
    private static final String getPickerTitle(int requestCode) {
        // Used for every request code other than 1, 3 and 4.
        String ret = "Pick a raster file";
        switch (requestCode) {
            case 1:
                ret = "Pick OZI Map file (.map)";
                break;

            case 3:
                ret = "Pick a Mapsforge veector map file";
                break;

            case 4:
                ret = "Pick a Garmin file";
                break;
        }
        return ret;
    }

    /**
     * Build the output name for the selected file.
     */
    private String buildOutputName(File f) {
        String base = getDisplayName(f);
        StringBuilder sb = new StringBuilder(base.trim())
                .append("-").append(mapSource);
        if (mapVersion != null) {
            sb.append("-").append(mapVersion);
        }

        String baseName = sb.toString();
        // Probes local cache directories "Alps-X", "Alps-X1", "Alps-X2" and so on, stopping at the
        // first that does not exist; the result is then passed through sanitizeFileName.
        int cnt = 0;
        while (true) {
            sb = new StringBuilder(baseName);
            if (cnt > 0) {
                sb.append(Integer.toString(cnt));
            }
            File tmp = AppServices.getLocalCacheDir(this, sb.toString());
            if (!tmp.exists()) {
                break;
            }
            cnt++;
        }
        return FileUtil.sanitizeFileName(sb.toString());
    }

    /**
     * Refreshed the preview.
     */
    final void refreshPreview() {
        // Only makes the preview group visible; the preview fragment itself is not touched here.
        this.previewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Start the render task with the entered label, name and zoom range.
     */
    private void startRendering() {
        // Zoom levels fall back to 0 and 20 when the fields cannot be parsed.
        int minZoom = readIntField(minZoomEdit, 0);
        int maxZoom = readIntField(maxZoomEdit, 20);
        String label = labelEdit.getText().toString().trim();
        String lcName = lcNameEdit.getText().toString().trim();

        // do the fire'n'forget
        RenderJobTask task = new RenderJobTask(this, this, lcName, label, minZoom, maxZoom);
        task.execute((Void) null);
    }

    @Override
    public void onDialogPositive(int msgId, Intent data) {
        switch (msgId) {
            case MSG_ID_NO_MAP_IN_FILE:
                finish();
                break;
        }
    }

    @Override
    public void onDialogNegative(int dialogId) {
    }

    @Override
    public void onDialogResult(int dialogId, Intent data) {
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards activity results to the selected type's handler, if it has one; nothing is
        // forwarded before a type has been selected.
        if (selectedMapType != null) {
            ResultHandler handler = selectedMapType.getResultHandler();
            if (handler != null) {
                handler.onActivityResult(this, requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.ns_add_local_map);

        super.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = super.getIntent();
        if (intent != null) {
            if (intent.hasExtra("fpath")) {
                String fpath = intent.getStringExtra("fpath");
                mapFile = new File(fpath);
            }
        }

        // Class names that cannot be resolved are logged and dropped, so tcClasses holds only the
        // classes that resolved and may be empty.
        Class[] tcClasses = null;
        if (intent != null && intent.hasExtra("lc_tc_classes")) {
            String[] tccNames = intent.getStringArrayExtra("lc_tc_classes");
            if (tccNames != null) {
                ArrayList<Class> tmp = new ArrayList<Class>();
                for (String tcName : tccNames) {
                    try {
                        tmp.add(Class.forName(tcName));
                    } catch (ClassNotFoundException e) {
                        ErrorLogger.logException(e);
                    }
                }
                tcClasses = new Class[tmp.size()];
                for (int i = 0, l = tcClasses.length; i < l; i++) {
                    tcClasses[i] = tmp.get(i);
                }
            }
        }

        ClassRegistry reg = AppServices.getClassRegistry(this);

        this.mapFileList = new ArrayList<RenderedMapType>();
        if (tcClasses != null) {
            for (Class clazz : tcClasses) {
                try {
                    // Creation failures are logged and the class is skipped; with an empty list,
                    // loadMapFile finds no type and nothing renders.
                    RenderedMapType tc = (RenderedMapType) reg.createTileCache(clazz);
                    mapFileList.add(tc);

                } catch (IllegalAccessException e) {
                    ErrorLogger.logException(e);
                } catch (InstantiationException e) {
                    ErrorLogger.logException(e);
                }
            }
        }

        // The views must be looked up before loadMapFile runs, because loadMapFile writes into
        // pathView, errorView, labelEdit and lcNameEdit.
        pathView = (TextView) findViewById(R.id.tv_path);
        errorView = (TextView) findViewById(R.id.tv_error);
        labelEdit = (EditText) findViewById(R.id.et_label);
        lcNameEdit = (EditText) findViewById(R.id.et_lcname);
        minZoomEdit = (EditText) findViewById(R.id.et_min_zoom);
        maxZoomEdit = (EditText) findViewById(R.id.et_max_zoom);

        mapPreview = (MapPreviewFragment) super.getSupportFragmentManager().findFragmentById(R.id.map);
        previewGroup = findViewById(R.id.group_preview);

        renderConfigGroup = (ViewGroup) findViewById(R.id.group_render_config);

        // A missing extra or a nonexistent file shows a toast and closes the activity.
        if (mapFile != null && mapFile.exists()) {
            loadMapFile(mapFile);
        } else {
            Toast.makeText(this, "Map file does not exist!", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the Add action; onPrepareOptionsMenu enables it from renderEnabled, and
        // onOptionsItemSelected starts rendering when it is chosen.
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, R.string.add);
        item.setIcon(R.drawable.jk_tb_save_state);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tempFile != null && tempFile.exists()) {
            try {
                FileUtil.delete(tempFile);
            } catch (IOException e) {
                ErrorLogger.logException(e);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case 1:
                startRendering();
                break;

            // Builds an information message from resolution, source SRS and bounding-box corners,
            // adding each part only when its value is known.
            case 2:
                if (bbox != null) {
                    StringBuilder msg = new StringBuilder();

                    if (mapSize != null) {
                        // For a 4000 by 3000 map this adds the resolution label, a colon, a line
                        // break and "4000 x 3000".
                        msg.append(getString(R.string.resolution)).append(":\n").append(Integer.toString(mapSize.x)).append(" x ").append(Integer.toString(mapSize.y)).append("\n");
                    }
                    if (sourceSrs != null) {
                        msg.append("\n").append("Source SRS:\n").append(sourceSrs).append("\n");
                    }

                    // The bounding-box corners are formatted as latitude/longitude pairs by the
                    // formatter that CoordFormats returns for this context.
                    CoordinateFormatterBase cf = CoordFormats.getFormatter(this).formatter;
                    AGeoPoint nw = new AGeoPoint();
                    bbox.getNorthWest(nw);
                    AGeoPoint se = new AGeoPoint();
                    bbox.getSouthEast(se);
                    msg.append("\nBBox:\n").append(cf.format(nw.getLatitude(), nw.getLongitude())).append(" - ").append(cf.format(se.getLatitude(), se.getLongitude()));

                    MessageDialogFragment info = new MessageDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("title", mapFile.getName());
                    args.putString("msg", msg.toString());
                    // The dialog is titled with the map file name, and this flag hides its
                    // negative button.
                    args.putBoolean("bt.neg.visible", false);
                    info.setArguments(args);
                    DialogUtils.showDialog(this, info, "dialog");
                }
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem can return null if the item has not been added, hence the check.
        MenuItem item = menu.findItem(1);
        if (item != null) {
            item.setEnabled(renderEnabled);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reloads the saved path through loadMapFile, which initializes the type and starts a
        // render task again; a file that no longer exists is skipped.
        if (savedInstanceState.containsKey("vctr.map.fpath")) {
            String fpath = savedInstanceState.getString("vctr.map.fpath");
            File file = new File(fpath);
            if (file.exists()) {
                loadMapFile(file);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Written under the same key that onRestoreInstanceState reads.
        if (mapFile != null) {
            outstate.putString("vctr.map.fpath", mapFile.getAbsolutePath());
        }
    }
}
