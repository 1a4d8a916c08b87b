/*
 * Shows the progress of a bulk tile download. It binds labelled value views and a tile grid view,
 * then resolves a BulkDownloadInfo either from a parcelable extra or from a restart id, loading
 * each on an IO coroutine that reports back through one ResultCallback. That callback builds a
 * track, route or area task via createTask and hands it to the downloader, closing the screen when
 * nothing can be started. Tile events from the running task arrive through the TileListener
 * methods and are passed unchanged to the grid view. A single toolbar item acts according to
 * actionState: stop cancels the current task, and restart runs the task last attached by
 * attachTask again.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.miberen.mapapp.views.AdjustingTextView;
import com.miberen.mapapp.views.CCirculaProgressView;
import com.miberen.mapapp.views.CLabel;
import com.miberen.mapapp.views.MultilineCLabel;
import com.miberen.sovietmaps.free.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Objects;

import unnamed.ActionModeCallback;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.BulkDownloadInfo;
import unnamed.BulkDownloadTask;
import unnamed.BulkDownloadViewModel;
import unnamed.CacheDirs;
import unnamed.Checks;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopes;
import unnamed.DebugHelper;
import unnamed.DialogUtils;
import unnamed.EdgeToEdgeUtils;
import unnamed.FragmentCallbacks;
import unnamed.ILocationService;
import unnamed.Defaults2;
import unnamed.LongRunningTask;
import unnamed.MapTrackCoroutine;
import unnamed.MessageDialogFragment;
import unnamed.MultiStepSuspendTask;
import unnamed.PathKind;
import unnamed.PostRunnable;
import unnamed.ProgressActivityCallback;
import unnamed.ProgressCallbacks;
import unnamed.ProgressSnapshot;
import unnamed.ProgressValueView;
import unnamed.ResultCallback;
import unnamed.Reflection;
import unnamed.TaskDispatcher;
import unnamed.TaskHost;
import unnamed.TileBulkDownloadTask;
import unnamed.TileListener;
import unnamed.TrackBulkDownloadTask;
import unnamed.DrawerErrors;
import unnamed.ViewModelProducer;
import unnamed.ActionState;

/**
 * Activity to work with download progress.
 */
public final class BulkDownloadProgressActivity extends BaseActivity2 implements TaskHost, TileListener, FragmentCallbacks {

    /**
     * When true, the result callback tries to start a task as soon as the info has loaded.
     */
    public boolean autoStart = true;

    public File cacheDir;
    public BulkDownloadProgressView bulkDownloadProgressView;

    public final DecimalFormat decimalFormat;
    public ActionModeCallback downloader;
    /**
     * Drives both the menu item's look in onPrepareOptionsMenu and what a tap on it does. Its
     * ordinal is matched as 0 stop, 1 restart and 2 disabled.
     */
    public ActionState actionState = ActionState.STOP;

    /**
     * Info chosen while the screen is created; createTask and resumeOrFinish prefer it over
     * fallbackInfo.
     */
    public BulkDownloadInfo primaryInfo;
    public BulkDownloadInfo fallbackInfo;

    public View rootView;
    /**
     * Last task attached through attachTask; the restart menu action executes and starts this one
     * again.
     */
    public BulkDownloadTask pendingTask;

    public TextView detailsView;
    public CCirculaProgressView progressView;
    public CLabel timeRemainView;
    public MultilineCLabel tilesCountView;
    public CLabel tilesLoadedView;
    public CLabel tilesExistingView;
    public CLabel tilesFailedView;
    public CLabel bytesLoadedView;
    public CLabel freeSpaceView;
    public CLabel netSpeedView;

    public final ProgressCallbacks listener = new ProgressCallbacks(null, null);

    /**
     * Supplies the BulkDownloadViewModel through getValue, whose result is cast back each time;
     * the activity reads downloadInfo and tileLayer from it.
     */
    public final CacheDirs viewModel = new CacheDirs(Reflection.getOrCreateKotlinClass(BulkDownloadViewModel.class), new ViewModelProducer(this, (byte) 1), new ViewModelProducer(this, (byte) 0), new ViewModelProducer(this, (byte) 2));

    public final ProgressActivityCallback activityCallback = new ProgressActivityCallback(this);

    public static final int zeroValue = 0;

    {
        // The default-locale number instance is cast to DecimalFormat, so this initializer throws
        // ClassCastException if the platform returns another NumberFormat subclass.
        NumberFormat format = NumberFormat.getInstance();
        //noinspection ConstantConditions
        DecimalFormat df = (DecimalFormat) format;
        DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
        dfs.setGroupingSeparator('.');
        decimalFormat = df;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheDir = AppUtils.getCacheRoot(this);

        // Every findViewById cast below assumes this layout declares the matching custom view type
        // for its id; a mismatch throws ClassCastException during creation.
        setContentView(R.layout.frag_bulkdownload_with_dfields_progress);
        View canvas = findViewById(android.R.id.content);
        rootView = canvas;
        if (DebugHelper.enabled) {
            DebugHelper.inspectView(canvas);
            EdgeToEdgeUtils.setupEdgeToEdge(this);
        }

        View progressViewRAW = findViewById(R.id.bulkdownloadprogressview);
        bulkDownloadProgressView = (BulkDownloadProgressView) progressViewRAW;


        View detailsViewRAW = findViewById(R.id.details);
        detailsView = (TextView) detailsViewRAW;

        View progressViewRAW1 = findViewById(R.id.df_progress);
        CCirculaProgressView circulaProgressView = (CCirculaProgressView) progressViewRAW1;
        // The circular progress shows a percentage, so its unit reads "%"; a null unit view is
        // left alone.
        TextView unitView = circulaProgressView.getUnitView();
        if (unitView != null) {
            unitView.setText("%");
        }

        ProgressValueView valueView = (ProgressValueView) circulaProgressView.getValueView();
        valueView.setColorRemain(getColor(R.color.black_111));

        progressView = (CCirculaProgressView) progressViewRAW1;


        View remainViewRAW = findViewById(R.id.df_time_remain);
        CLabel timeRemain = (CLabel) remainViewRAW;
        // Time remaining gets a bold value and an empty unit; the same bold typeface tf is reused
        // for every following label's value view.
        AdjustingTextView value = (AdjustingTextView) timeRemain.getValueView();
        Typeface tf = Typeface.DEFAULT_BOLD;
        value.setTypeface(tf);
        TextView unitView1 = timeRemain.getUnitView();
        if (unitView1 != null) {
            unitView1.setText("");
        }

        timeRemainView = (CLabel) remainViewRAW;


        View tilesCntViewRAW = findViewById(R.id.df_tiles_count);
        MultilineCLabel multiLineCLabel = (MultilineCLabel) tilesCntViewRAW;
        AdjustingTextView tilesCountValue = (AdjustingTextView) multiLineCLabel.getValueView();
        tilesCountValue.setTypeface(tf);

        tilesCountView = (MultilineCLabel) tilesCntViewRAW;


        View tLoadedViewRAW = findViewById(R.id.df_tiles_loaded);
        CLabel cLabel = (CLabel) tLoadedViewRAW;
        AdjustingTextView tilesLoadedValue = (AdjustingTextView) cLabel.getValueView();
        tilesLoadedValue.setTypeface(tf);

        tilesLoadedView = (CLabel) tLoadedViewRAW;


        View tExistingViewRAW = findViewById(R.id.df_tiles_existing);
        CLabel existingLabel = (CLabel) tExistingViewRAW;
        AdjustingTextView tilesExistingValue = (AdjustingTextView) existingLabel.getValueView();
        tilesExistingValue.setTypeface(tf);

        tilesExistingView = (CLabel) tExistingViewRAW;


        View tFailedViewRAW = findViewById(R.id.df_tiles_failed);
        CLabel cLabel1 = (CLabel) tFailedViewRAW;
        AdjustingTextView tilesFailedValue = (AdjustingTextView) cLabel1.getValueView();
        tilesFailedValue.setTypeface(tf);

        tilesFailedView = (CLabel) tFailedViewRAW;


        View bytesLoadedViewRAW = findViewById(R.id.df_bytes_loaded);
        CLabel bytesLoadedLabel = (CLabel) bytesLoadedViewRAW;
        AdjustingTextView bytesLoadedValue = (AdjustingTextView) bytesLoadedLabel.getValueView();
        bytesLoadedValue.setTypeface(tf);

        bytesLoadedView = (CLabel) bytesLoadedViewRAW;


        View freeSpaceViewRAW = findViewById(R.id.df_free_space);
        CLabel freeSpaceView = (CLabel) freeSpaceViewRAW;
        AdjustingTextView freeSpaceValue = (AdjustingTextView) freeSpaceView.getValueView();
        freeSpaceValue.setTypeface(tf);

        this.freeSpaceView = (CLabel) freeSpaceViewRAW;


        View netSpeedViewRAW = findViewById(R.id.df_net_speed);
        CLabel speedView = (CLabel) netSpeedViewRAW;
        AdjustingTextView netSpeedValue = (AdjustingTextView) speedView.getValueView();
        netSpeedValue.setTypeface(tf);

        netSpeedView = (CLabel) netSpeedViewRAW;

        // Keeping the screen on defaults to true when the preference was never set. rootView holds
        // the content view assigned above, so it is expected to be non-null here.
        boolean keepDisplayActive = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("cb_keep_display_active", true);
        if (keepDisplayActive) {
            View root = this.rootView;
            if (root != null) {
                //noinspection ConstantConditions
                root.setKeepScreenOn(true);
            } else {
                Checks.requireInitialized("rootView");
                throw null;
            }
        }

        BulkDownloadViewModel viewModel = (BulkDownloadViewModel) this.viewModel.getValue();
        Intent checkIntent = getIntent();

        // A null result, from a failed load or from no request at all, shows an invalid-parameters
        // toast and closes the screen.
        ResultCallback callback = new ResultCallback() {
            public void invoke(@Nullable BulkDownloadInfo result, @Nullable String error) {
                if (result == null) {
                    Toast.makeText(BulkDownloadProgressActivity.this, R.string.err_toast_invalid_params, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                BulkDownloadProgressActivity.this.primaryInfo = result;

                // A start happens only when a downloader exists, it reports running, and
                // createTask built a task. Any failed check, or a start id of -1, falls through to
                // the tasks-running toast, finish and release below.
                if (autoStart) {
                    boolean stop = false;
                    if (downloader != null) {
                        //noinspection ConstantConditions
                        if (!downloader.isRunning()) {
                            stop = true;
                        }
                    }

                    if (downloader == null) {
                        Log.e(BulkDownloadProgressActivity.this.logTag, "downloader is null");
                        stop = true;

                    }

                    BulkDownloadTask task = createTask(BulkDownloadProgressActivity.this.primaryInfo);

                    if (task == null) {
                        Log.e(BulkDownloadProgressActivity.this.logTag, "Task could not be created, finishing");
                        stop = true;
                    }

                    if (!stop) {
                        //noinspection ConstantConditions
                        FragmentManager fragmentManager = BulkDownloadProgressActivity.this.getSupportFragmentManager();
                        // start returns a task id, with -1 meaning the task was not accepted.
                        int taskId = downloader.start(BulkDownloadProgressActivity.this, fragmentManager, task);
                        if (taskId != -1) {
                            autoStart = true;
                        } else {
                            stop = true;
                        }

                        if (!stop) {
                            return;
                        }
                    }

                    // Reached whenever the start was skipped or refused.
                    Toast.makeText(BulkDownloadProgressActivity.this, R.string.tasks_running, Toast.LENGTH_SHORT).show();
                    finish();
                    if (downloader != null) {
                        //noinspection ConstantConditions
                        downloader.release();
                    }
                }
            }
        };

        Context appCtx = this.getApplicationContext();

        // A fresh info to start takes precedence over a restart id. If neither extra is present
        // and no info was kept from an earlier instance, the callback receives null and the
        // activity closes.
        BulkDownloadInfo startInfo = checkIntent.getParcelableExtra("toStart_blDlInfo");

        long restartId = checkIntent.getLongExtra("toRestart_blDlInfoId", -1L);
        // Returning here skips the callback, so a recreated activity with no extras reuses the
        // kept info without starting a second task.
        if (startInfo == null && restartId == -1L && viewModel.downloadInfo != null) {
            primaryInfo = viewModel.downloadInfo;
            return;
        }
        // The view model's info is overwritten with the intent's, which is null when only a
        // restart id was given.
        viewModel.downloadInfo = startInfo;
        BulkDownloadInfo info = viewModel.downloadInfo;

        if (info != null) {
            // Dropping the extra lets a later recreation with this same intent take the
            // early-return branch above, instead of loading and starting again.
            checkIntent.removeExtra("toStart_blDlInfo");
            TaskDispatcher dispatcher = CoroutineDispatchers.main;
            // MultiStepSuspendTask receives the callback, view model, application context and
            // info, and runs in a scope on the IO dispatcher.
            CoroutineLauncher.launch(CoroutineScopes.createScope(CoroutineDispatchers.io), null, new MultiStepSuspendTask(callback, viewModel, appCtx, info, null, (byte) 7), 3);
        } else if (restartId != -1L) {
            TaskDispatcher dispatcher = CoroutineDispatchers.main;
            // With only an id, MapTrackCoroutine gets restartId plus the same callback, view model
            // and context, and also runs on the IO dispatcher.
            CoroutineLauncher.launch(CoroutineScopes.createScope(CoroutineDispatchers.io), null, new MapTrackCoroutine((byte) 0, restartId, null, callback, viewModel, appCtx), 3);
        } else {
            callback.invoke(null, null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NotNull Menu menu) {
        // A single item with id 1; onPrepareOptionsMenu replaces its icon and title according to
        // actionState.
        MenuItem startItem = menu.add(0, 1, 0, R.string.stop);
        startItem.setIcon(R.drawable.ic_stop_state);
        startItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloader != null) {
            //noinspection ConstantConditions
            downloader.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NotNull KeyEvent event) {
        // While the downloader reports running, back simply closes the
        // screen. Otherwise a dialog offers to run in background or stop, tagged with action
        // 45654.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (downloader != null && downloader.isRunning()) {
                finish();
                return true;
            } else {
                MessageDialogFragment mdf = new MessageDialogFragment();
                Bundle args = new Bundle();
                args.putString("msg", this.getString(R.string.op_in_progress));
                args.putString("bt.pos.txt", this.getString(R.string.run_in_bg));
                args.putString("bt.neg.txt", this.getString(R.string.stop));
                args.putInt("action", 45654);
                mdf.setArguments(args);
                DialogUtils.show(this, mdf, "dialog");
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Ordinals 0 and 1 act; 2 (disabled) reaches the final return and does nothing.
            switch (actionState.ordinal()) {
                case 0:    // stop
                    // Only an existing current task is cancelled; when there is none the item
                    // stays in its stop state.
                    boolean stopped = false;
                    if (downloader != null) {
                        LongRunningTask currentTask = downloader.getCurrentTask();
                        if (currentTask != null) {
                            currentTask.cancel();
                            stopped = true;
                        }
                    }

                    // invalidateOptionsMenu makes onPrepareOptionsMenu run again, so the grey stop
                    // icon appears.
                    if (stopped) {
                        actionState = ActionState.DISABLED;
                        invalidateOptionsMenu();
                    }
                    return true;

                case 1:    // restart
                    if (pendingTask != null) {
                        // The pending task is executed first. If the downloader then refuses it
                        // with -1, actionState stays at restart so the user can tap again. Without
                        // a downloader the state still becomes disabled.
                        pendingTask.execute();

                        if (downloader != null) {
                            //noinspection ConstantConditions
                            FragmentManager fragMan = this.getSupportFragmentManager();
                            BulkDownloadTask task = pendingTask;
                            int taskId = downloader.start(this, fragMan, task);
                            if (taskId == -1) {
                                return true;
                            }
                        }

                        actionState = ActionState.DISABLED;
                        invalidateOptionsMenu();
                    }
                    return true;
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(@NotNull Menu menu) {
        MenuItem startItem = menu.findItem(1);
        switch (actionState.ordinal()) {
            case 0:    // stop
                startItem.setIcon(R.drawable.ic_stop_red_24dp);
                startItem.setTitle(R.string.stop);
                break;

            case 1:    // restart
                startItem.setIcon(R.drawable.ic_play_circle_outline_white_24dp);
                startItem.setTitle(R.string.restart);
                break;

            case 2:    // disabled
                startItem.setIcon(R.drawable.ic_stop_gray_24dp);
                startItem.setEnabled(false);
                break;

            // Unknown ordinals are reported and return false, so the menu is not shown.
            default:
                DrawerErrors.report();
                return false;
        }

        return true;
    }

    @Override
    public void onStopRequested(int taskId) {
        // Cancels whatever task the downloader currently holds, then closes the screen whether or
        // not one existed.
        if (downloader != null) {
            //noinspection ConstantConditions
            LongRunningTask currentTask = downloader.getCurrentTask();
            if (currentTask != null) {
                currentTask.cancel();
            }
        }
        finish();
    }

    @Override
    public void resumeOrFinish() {
        // Rebuilds a task from primaryInfo, else from fallbackInfo. When neither is set, or
        // createTask returns null, the downloader's current task is attached instead, and a failed
        // attach ends the screen with a no-tasks toast.
        BulkDownloadTask task = null;
        if (primaryInfo != null) {
            task = createTask(primaryInfo);
        } else if (fallbackInfo != null) {
            task = createTask(fallbackInfo);
        }

        // A built task is only used to query the service status while the downloader runs; nothing
        // happens otherwise, and a RemoteException from the query is swallowed.
        if (task != null) {
            if (downloader != null) {
                //noinspection ConstantConditions
                if (downloader.isRunning()) {
                    try {
                        ILocationService service = (ILocationService) downloader.service;
                        if (service != null) {
                            service.getStatus(task);
                        }

                    } catch (RemoteException e) {
                        int err = Defaults2.logLevel;
                    }
                }

            }
        } else if (!(downloader != null) || !attachTask(downloader.getCurrentTask())) {
            Toast.makeText(this, R.string.no_tasks_running, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onProgressUpdate(int level, long startX, long startY, long cntX, long cntY) {
        BulkDownloadProgressView view = bulkDownloadProgressView;
        // Passed straight to the grid view, which onCreate must already have bound.
        view.onProgressUpdate(level, startX, startY, cntX, cntY);
    }

    @Override
    public void onTileLoaded(@NotNull String srcPath, long x, int z, long y) {
        BulkDownloadProgressView view = bulkDownloadProgressView;
        view.onTileLoaded(srcPath, x, z, y);
    }

    @Override
    public void onTilesChanged(int dirty) {
    }

    @Override
    public void onTileFailed(int z, long x, long y) {
        BulkDownloadProgressView view = bulkDownloadProgressView;
        view.onTileFailed(z, x, y);
    }

    @Override
    public void onTileStarted(int z, long x, long y) {
        BulkDownloadProgressView view = bulkDownloadProgressView;
        view.onTileStarted(z, x, y);
    }

    /**
     * Accepts only a BulkDownloadTask. It registers the activity as the task's listener and
     * replays the last progress snapshot, so the grid view has its level and bounds before more
     * tile events arrive. The task becomes pendingTask for the restart action, and a PostRunnable
     * is queued on rootView. Returns false for null or any other task type, which makes
     * resumeOrFinish close the screen.
     */
    public boolean attachTask(@Nullable LongRunningTask task) {
        if (task != null) {
            if (task instanceof BulkDownloadTask) {
                //noinspection ConstantConditions
                BulkDownloadTask bulkTask = (BulkDownloadTask) task;
                bulkTask.attachListener(this);
                if (bulkTask.getLastSnapshot() != null) {
                    //noinspection ConstantConditions
                    ProgressSnapshot snapshot = bulkTask.getLastSnapshot();
                    int level = snapshot.level;
                    long baseX = snapshot.baseX;
                    long baseY = snapshot.baseY;
                    long totalX = snapshot.totalX;
                    long totalY = snapshot.totalY;
                    BulkDownloadProgressView progressView = bulkDownloadProgressView;
                    progressView.onProgressUpdate(level, baseX, baseY, totalX, totalY);
                }

                pendingTask = bulkTask;
                View someView = rootView;
                someView.post(new PostRunnable(this, (byte) 18));
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null while the view model has no tile layer. Types "track" and "route" produce a
     * TrackBulkDownloadTask along pathId. Any other type produces a TileBulkDownloadTask over
     * info.area, which must be non-null or requireNonNull throws NullPointerException.
     */
    public BulkDownloadTask createTask(BulkDownloadInfo info) {
        String trckClass = "track";
        BulkDownloadViewModel tilelayer = (BulkDownloadViewModel) viewModel.getValue();
        TiledMapLayer ml = tilelayer.tileLayer;
        if (ml == null) {
            return null;
        } else {
            boolean isPath = Checks.equalTo(info.type, trckClass);
            if (!isPath) {
                isPath = Checks.equalTo(info.type, "route");
            }

            Object pathKind;
            if (isPath) {
                if (Checks.equalTo(info.type, trckClass)) {
                    pathKind = PathKind.Track;
                } else {
                    pathKind = PathKind.Route;
                }

                int dlRadius;
                try {
                    // The radius preference is stored as a string. For example "3" parses to 3,
                    // while a null value, or text such as "x" that throws NumberFormatException,
                    // gives 1.
                    String radius = PreferenceManager.getDefaultSharedPreferences(this).getString("list_cache_along_path_radius", "1");
                    if (radius != null) {
                        dlRadius = Integer.parseInt(radius);
                    } else {
                        dlRadius = 1;
                    }
                } catch (Exception e) {
                    int tag = Defaults2.logLevel;
                    dlRadius = 1;
                }

                return new TrackBulkDownloadTask(this, (PathKind) pathKind, ml, info.minZoom, info.maxZoom, info.pathId, info.mode, dlRadius);
            } else {
                return new TileBulkDownloadTask(this, ml, Objects.requireNonNull(info.area), info.minZoom, info.maxZoom, info.mode);
            }
        }
    }
}
