/*
 * Takes a single map file from an incoming uri through to an import. handleUri reads the file's
 * FileInfo into the shared MapAssistantState and launches a multistep task. importMap picks a
 * destination directory by the state's file kind, checks that the name stays inside it, queues a
 * copy or reuses an existing file, and hands the task list to AssistantImportCallback.
 * openMapActivity then starts the matching layer screen and closes the assistant. The uri arrives
 * through the intent data, a picker result in onActivityResult, or a map loader started for a
 * "pickMap" format id, and the state survives recreation under "storedData".
 */
package com.miberen.mapapp.wizard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.mapapp.AddLocalRenderedMapActivity;
import com.miberen.mapapp.util.FileBrowseActivity;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopes;
import unnamed.MainDispatcherHolder;
import unnamed.TaskDispatcher;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.DebugHelper;
import unnamed.DrawerErrors;
import unnamed.EdgeToEdgeUtils;
import unnamed.FileImportTask;
import unnamed.FileInfo;
import unnamed.FileKind;
import unnamed.FileKinds;
import unnamed.IllegalStateLog;
import unnamed.AssistantImportCallback;
import unnamed.MapAssistantState;
import unnamed.MapImportContinuation;
import unnamed.MapLoader;
import unnamed.MultiStepSuspendTask;
import unnamed.OutputDirDialog;
import unnamed.PickCallback;

/**
 * Takes an incoming uri and performs a couple of steps to either copy the file to an internal dir or import the map data.
 */
public final class AddMapAssistantActivity extends BaseActivity2 {
    /**
     * Static, so it counts importMap calls across all instances. onCreate resets it to 0 only on a
     * fresh start, so a recreated activity keeps counting.
     */
    public static int attemptCount;
    public ViewSwitcher viewSwitcher;
    public TextView tvError;
    public TextView tvPath;
    public TextView tvName;
    public TextView tvSize;
    public TextView tvMapFormat;
    public TextView tvFormatDetails;
    public View containerActionsRequired;
    public RecyclerView recyclerView;
    /**
     * When non-null, a file returned for request 1609 must carry this name, compared ignoring
     * case, or the flow stops with an error.
     */
    public String expectedFileName;

    /**
     * Shared by handleUri, importMap and the save/restore callbacks. On restore it is replaced as
     * a whole, not merged.
     */
    public MapAssistantState state = new MapAssistantState();
    /**
     * Holds requestCode, callback and file, which onRequestPermissionsResult reads to relaunch the
     * same load once permission is granted.
     */
    public final MapLoader mapLoader = new MapLoader();

    /**
     * Hides the parent view of the TextView, not the TextView itself, when the text is null or
     * blank.
     */
    public static void setTextOrHide(final TextView tv, final String txt) {
        // The parent must be a View, or the cast below throws ClassCastException. A blank string
        // such as "  " is still set as the text, but the parent is hidden.
        final ViewParent parent = tv.getParent();
        final View llHolder = (View) parent;

        tv.setText(txt != null ? txt : "");
        llHolder.setVisibility(txt == null || kotlin.text.StringsKt.isBlank(txt) ? View.GONE : View.VISIBLE);
    }

    public final void handleUri(Uri uri) {
        // The uri is stored before the file info is read, so it stays in the state even when the
        // lookup fails and the error is shown.
        state.uri = uri;

        Context ctx = getApplicationContext();
        FileInfo fileInfo = FileInfo.of(ctx, uri);
        if (fileInfo == null) {
            showError("Can not read file info !!");
            return;
        }
        state.fileInfo = fileInfo;

        TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
        // The task runs in a scope built on the main dispatcher and receives this activity, the
        // file info, the application context and the uri.
        CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new MultiStepSuspendTask(this, fileInfo, ctx, uri, null, (byte) 0), 3);
    }

    public final void showError(String txt) {
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(txt);
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so a name like "../x.map" resolves outside
     * "mapfiles" and yields false. The separator is appended so that a sibling such as "mapfiles2"
     * does not pass a plain prefix test. An IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * MBTILES files go to AddMBTilesLayerFragmentActivity under extra key "fPath"; every other
     * kind goes to AddLocalRenderedMapActivity under "fpath", so the two keys differ in case. The
     * assistant finishes after either start so it does not stay on the back stack.
     */
    public final void openMapActivity(FileKind mapFileKind, File destFile) {
        Intent intent;
        switch (mapFileKind) {
            case MBTILES:
                intent = new Intent(this, AddMBTilesLayerFragmentActivity.class);
                intent.putExtra("fPath", destFile.getAbsolutePath());
                this.startActivity(intent);
                break;
            default:
                intent = new Intent(this, AddLocalRenderedMapActivity.class);
                AppUtils.getSpecifics(getApplicationContext());
                mapFileKind.ordinal();
                intent.putExtra("fpath", destFile.getAbsolutePath());
                this.startActivity(intent);
                break;
        }

        this.finish();
    }

    public final void importMap() {
        // handleUri must already have set both uri and fileInfo. If either is missing, it is
        // logged and the method returns without touching the UI.
        FileKind mapFileKind = state.mapFileKind;
        Uri inUri = state.uri;
        if (inUri == null) {
            IllegalStateLog.logError("uri is null !!");
            return;
        }
        FileInfo fileInfo = state.fileInfo;
        if (fileInfo == null) {
            IllegalStateLog.logError("fileInfo is null !!");
            return;
        }

        String inFileName = fileInfo.name;
        ArrayList tasks = new ArrayList<>();

        // The callback receives the task list built below, which may be empty, together with the
        // file kind read at the top.
        AssistantImportCallback callback = new AssistantImportCallback(this, mapFileKind);

        // extension after the last dot, null if there is none
        int dotIdx = inFileName.lastIndexOf('.');
        // A trailing dot, as in "x.", gives an empty string rather than null. Only the exact
        // lowercase "map" starts an import in case 0.
        String extName = dotIdx == -1 ? null : dotIdx == inFileName.length() - 1 ? "" : inFileName.substring(dotIdx + 1);
        // Incremented before the copy decision, so the first call of a fresh session sees 1.
        attemptCount++;

        // Ordinals 1, 2 and 4 to 7 copy into a directory, and 0 imports only files whose extension
        // is "map". Any other ordinal goes straight to the callback with an empty list.
        switch (state.mapFileKind.ordinal()) {
            case 0: {
                File destDir = new File(getExternalFilesDir(null), "mapfiles");
                if (!destDir.exists()) {
                    destDir.mkdir();
                }
                // Checked before anything is written, so a name that leaves "mapfiles" stops here
                // with an error.
                if (!isInsideDir(destDir, new File(destDir, inFileName))) {
                    showError("Illegal file name: " + inFileName);
                    return;
                }
                boolean doImport = "map".equals(extName);

                // For any other extension this case neither launches the import nor calls the
                // callback.
                if (doImport) {
                    TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                    CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new MapImportContinuation(this, destDir, tasks, callback, inUri, fileInfo, null, (byte) 0), 3);
                }
                break;
            }
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7: {
                File destDir;
                // MAPSFORGE files go to the app's "mapsforge" map directory; the other kinds in
                // this group go to "mapfiles" under the external files directory.
                if (state.mapFileKind == FileKind.MAPSFORGE) {
                    destDir = AppUtils.getMapDir(this, "mapsforge");
                } else {
                    destDir = new File(getExternalFilesDir(null), "mapfiles");
                    if (!destDir.exists()) {
                        destDir.mkdir();
                    }
                }
                File destFile = new File(destDir, inFileName);
                if (!isInsideDir(destDir, destFile)) {
                    showError("Illegal file name: " + inFileName);
                    return;
                }
                // an already existing file is only reused from the second attempt on
                boolean copy;
                // Example: on the first call attemptCount is 1, so copy is true even if the file
                // exists. On a second call with the file present, copy is false.
                if (!(attemptCount != 1 && destFile.exists())) {
                    copy = true;
                } else {
                    copy = false;
                }

                // A copy is queued as a FileImportTask for the callback to run. A reused file is
                // recorded in state.destFile instead, and the task list stays empty.
                if (copy) {
                    tasks.add(new FileImportTask(inUri, fileInfo, destDir));
                } else {
                    state.destFile = destFile;
                }

                callback.invoke(tasks);
                break;
            }
            default:
                callback.invoke(tasks);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK ends the assistant, whatever its request code.
        if (resultCode == RESULT_OK) {
            viewSwitcher.setDisplayedChild(0);
            // The picked name is checked against expectedFileName only when both the expected name
            // and the file info exist. A mismatch shows "expected != actual" and stops; otherwise
            // an OutputDirDialog opens with the uri and the "mapfiles" path.
            if (requestCode == 1609) {
                Uri uri = data != null ? data.getData() : null;
                if (uri != null) {
                    String expectedFN = expectedFileName;
                    if (expectedFN != null) {
                        FileInfo fileInfo = FileInfo.of(this, uri);
                        if (fileInfo != null) {
                            if (!expectedFN.equalsIgnoreCase(fileInfo.name)) {
                                StringBuilder sb = new StringBuilder(expectedFN);
                                sb.append(" != ");
                                sb.append(fileInfo.name);
                                showError(sb.toString());
                                return;
                            }
                        }
                    }

                    File externalFilesDir = this.getExternalFilesDir(null);
                    File dir = new File(externalFilesDir, "mapfiles");
                    if (!dir.exists()) {
                        dir.mkdir();
                    }

                    OutputDirDialog fragment = new OutputDirDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("inUri", uri);
                    bundle.putString("outDir", dir.getAbsolutePath());
                    fragment.setArguments(bundle);
                    FragmentManager fm = this.getSupportFragmentManager();
                    fragment.show(fm, "dialog");

                }
            } else if ((requestCode == 1 || requestCode == 5 || requestCode == 6 || requestCode == 3
                    || requestCode == 123 || requestCode == 2 || requestCode == 4) && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    handleUri(uri);
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_map_assistant);

        // Reset only on a fresh start; after recreation the earlier count carries over.
        if (savedInstanceState == null) {
            attemptCount = 0;
        }

        View view = findViewById(R.id.viewswitcher);
        viewSwitcher = (ViewSwitcher) view;
        if (DebugHelper.enabled) {
            DebugHelper.applyTo(viewSwitcher);
            EdgeToEdgeUtils.setupEdgeToEdge(this);
        }


        view = this.findViewById(R.id.tv_path);
        tvPath = (TextView) view;
        view = this.findViewById(R.id.tv_name);
        tvName = (TextView) view;
        view = this.findViewById(R.id.tv_size);
        tvSize = (TextView) view;
        view = this.findViewById(R.id.tv_map_format);
        tvMapFormat = (TextView) view;
        view = this.findViewById(R.id.tv_format_details);
        tvFormatDetails = (TextView) view;
        view = this.findViewById(R.id.tv_error);
        tvError = (TextView) view;
        view = this.findViewById(R.id.container_actions_required);
        containerActionsRequired = view;
        containerActionsRequired.setVisibility(View.GONE);
        view = this.findViewById(R.id.recyclerview);
        recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // either a map format to pick or the uri of a map file is passed
        Intent intent = getIntent();

        // With "pickMap", the assistant shows child 1 and starts mapLoader for that format id,
        // while an unknown id is reported and nothing is loaded. Without it, the intent's data uri
        // goes to handleUri.
        if (intent.hasExtra("pickMap")) {
            int editMapId = intent.getIntExtra("pickMap", 0);
            FileKind fileKind = FileKinds.fromId(editMapId);
            if (fileKind != FileKind.UNKNOWN) {
                viewSwitcher.setDisplayedChild(1);
                mapLoader.launch(this, editMapId, null, null);
            } else {
                DrawerErrors.report("Illegal map format");
            }
        } else {
            Uri uri = intent.getData();
            if (uri != null) {
                handleUri(uri);
            } else {
                tvError.setText("Uri is null !!");
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The browser is started with startActivity, not for a result, so its choice does not come
        // back through onActivityResult.
        if (item.getItemId() == 234) {
            Intent i = new Intent(this, FileBrowseActivity.class);
            i.setAction("de.miberen.tilemapview.util.PICK_FILE");
            i.putExtra("start.dir", AppUtils.getStartDir(this.getApplicationContext()));
            this.startActivity(i);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; 0 is PackageManager.PERMISSION_GRANTED. A grant
        // relaunches the pending load only when the request code matches, and an empty or denied
        // result finishes the activity.
        if (grantResults.length != 0 && grantResults[0] == 0) {
            MapLoader loader = this.mapLoader;
            int pendingRequestCode = loader.requestCode;
            if (requestCode == pendingRequestCode) {
                loader.launch(this, pendingRequestCode, (PickCallback) loader.callback, (File) loader.file);
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing key or a null parcel keeps the state built at construction.
        if (savedInstanceState.containsKey("storedData")) {
            MapAssistantState restored = savedInstanceState.getParcelable("storedData");
            if (restored != null) {
                state = restored;
            }
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with onRestoreInstanceState under the same "storedData" key.
        outState.putParcelable("storedData", state);
    }

    /**
     * This two-argument overload also writes "storedData"; the platform calls it only for
     * activities persisted across reboots.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putParcelable("storedData", state);
    }

}
