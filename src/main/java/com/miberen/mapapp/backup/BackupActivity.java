/*
 * A screen for running a full data backup. onCreate binds the views to fields, attaches click
 * handlers for the backup and share buttons, and launches a coroutine on the main dispatcher that
 * fills the waypoint, track, route and photo count views and receives the backup button. The view
 * flipper holds the screen's state: its displayed child is saved and restored, and while child 1
 * (the running view) is shown, the progress texts and bar are saved and restored with it. A
 * tracker is created with this activity on each resume and stopped on each pause; when
 * onServiceConnected reports a non-idle service state, the flipper switches to child 2. While
 * running is set, the back key and Up open a restart dialog whose button restarts the whole
 * process.
 */
package com.miberen.mapapp.backup;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.miberen.mapapp.util.ProcessPhoenix;
import com.miberen.sovietmaps.free.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.Objects;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import unnamed.BaseActivity2;
import unnamed.ClickListener;
import unnamed.CoroutineDispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.CoroutineScopes;
import unnamed.CoroutineLauncher;
import unnamed.DebugHelper;
import unnamed.DialogUtils;
import unnamed.Defaults2;
import unnamed.FragmentCallbacks;
import unnamed.LoadStateBlock;
import unnamed.MessageDialogFragment;
import unnamed.PaintFactory;
import unnamed.PositionTracker;
import unnamed.TripServiceBinder;
import unnamed.TripServiceListener;

/**
 * Does a full backup of existing data like waypoints, tracks and routes.
 */
public final class BackupActivity extends BaseActivity2 implements TripServiceListener, FragmentCallbacks {

    /**
     * The idle service state; onServiceConnected compares against the literal 0, which has the
     * same value.
     */
    public static final int STATE_IDLE = 0;

    /**
     * Menu item id that onOptionsItemSelected answers with a dialog showing the database file
     * path.
     */
    private static final int OM_VIEW_DBFILE_PATH_ID = 1;
    /**
     * Dialog id placed in the restart dialog's arguments and matched in onDialogNegative.
     */
    private static final int DIALOG_RESTART = 6;

    /**
     * Child 1 is the running view, whose progress is saved across recreation; child 2 is shown
     * when the service is not idle.
     */
    public ViewFlipper viewSwitcher;
    public ProgressBar progressBar;
    public TextView percentText;
    public TextView detailsText;
    public FloatingActionButton shareButton;

    public long startTime = 0L;
    public long lastUpdateTime = 0L;
    public long totalBytes;
    public long doneBytes;
    /**
     * Kept across recreation as an absolute path under the "backup_file" key.
     */
    public File backupFile;
    public String lastMessage;
    public PositionTracker backupTask;
    /**
     * While true, the back key and Up open the restart dialog instead of leaving the screen.
     */
    public boolean running;
    public long cachedMapCount;
    public long tileCount;
    public long overlayCount;
    public int existingFileCount;

    @Override
    public void onCreate(Bundle icicle) {

        // The debug flag controls both enabling edge-to-edge before the content view is set and
        // attaching the helper to the content root afterwards.
        final boolean edgeToEdge = DebugHelper.enabled;
        if (edgeToEdge) {
            EdgeToEdge.enable(this);
        }

        super.onCreate(icicle);

        setContentView(R.layout.backup);

        if (edgeToEdge) {
            ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
            DebugHelper.attach(Objects.requireNonNull(root));
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View vs = findViewById(R.id.viewswitcher);
        // requireNonNull makes a missing view fail here with a NullPointerException rather than
        // later on first use.
        Objects.requireNonNull(vs);
        viewSwitcher = (ViewFlipper) vs;

        View pg = findViewById(R.id.progressbar);
        Objects.requireNonNull(pg);
        progressBar = (ProgressBar) pg;

        View prcnt = findViewById(R.id.percent);
        Objects.requireNonNull(prcnt);
        percentText = (TextView) prcnt;

        View dtls = findViewById(R.id.details);
        Objects.requireNonNull(dtls);
        detailsText = (TextView) dtls;

        View share = findViewById(R.id.bt_share);
        Objects.requireNonNull(share);
        shareButton = (FloatingActionButton) share;

        final TextView tvWPCount = findViewById(R.id.tv_waypoints);
        final TextView tvTrackCount = findViewById(R.id.tv_tracks);
        final TextView tvRouteCount = findViewById(R.id.tv_routes);
        final TextView tvWpPhotos = findViewById(R.id.tv_waypoint_photos);

        Button btBackup = findViewById(R.id.bt_backup);
        // Both buttons use the same listener class, and the byte tag tells it which button it
        // serves: 0 for backup, 1 for share.
        btBackup.setOnClickListener(new ClickListener(this, (byte) 0));
        shareButton.setOnClickListener(new ClickListener(this, (byte) 1));

        // Read from resources and passed into the load block together with the photo count view.
        final boolean hasWaypointPhotos = getResources().getBoolean(R.bool.hasWaypointPhotos);

        final CoroutineDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
        // The block runs on a scope bound to the main dispatcher and receives the count views,
        // this activity and the backup button.
        CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null, new LoadStateBlock(tvWPCount, this, tvTrackCount, tvRouteCount, hasWaypointPhotos, tvWpPhotos, btBackup, null), 3);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Objects.requireNonNull(menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only while a backup is running is BACK intercepted, and returning true consumes it;
        // every other key, and BACK when idle, goes to default handling.
        if (running) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showRestartDialog();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Objects.requireNonNull(item);
        switch (item.getItemId()) {
            case OM_VIEW_DBFILE_PATH_ID:
                // Resolves the database file by name in the app's database directory; the dialog
                // shows its absolute path through the "msg" argument.
                File dbFile = getApplicationContext().getDatabasePath("waypoints.db");
                MessageDialogFragment fragment = new MessageDialogFragment();
                Bundle args = new Bundle();
                args.putString("msg", dbFile.getAbsolutePath());
                fragment.setArguments(args);
                DialogUtils.showDialog(this, fragment, "dialog");
                return true;
            case android.R.id.home:
                // During a run, Up asks for a restart instead of finishing the activity.
                if (running) {
                    showRestartDialog();
                } else {
                    finish();
                }
                return true;
        }
        // Returning false leaves any other item unhandled by this activity.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the tracker created in onResume; each resume then makes a new one.
        if (backupTask != null) backupTask.stop();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Objects.requireNonNull(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);

        // The backup file is restored only if onSaveInstanceState stored one.
        if (savedInstanceState.containsKey("backup_file")) {
            String path = savedInstanceState.getString("backup_file");
            backupFile = new File(Objects.requireNonNull(path));
        }

        // A missing key falls back to child 0.
        final int viewPos = savedInstanceState.containsKey("vs_pos") ? savedInstanceState.getInt("vs_pos") : 0;
        // Progress texts and the bar are restored only for the running view, and each one only if
        // its key is present.
        if (viewPos == 1) {
            if (savedInstanceState.containsKey("tv.desc.txt")) {
                // The views are bound in onCreate, which runs before onRestoreInstanceState, so
                // each null check guards against binding that did not complete.
                if (detailsText == null) {
                    throw new IllegalStateException("desc");
                }
                detailsText.setText(savedInstanceState.getString("tv.desc.txt"));
            }

            if (savedInstanceState.containsKey("tv.perc.txt")) {
                if (percentText == null) {
                    throw new IllegalStateException("percent");
                }
                percentText.setText(savedInstanceState.getString("tv.perc.txt"));
            }

            if (savedInstanceState.containsKey("prbar.max")) {
                if (progressBar == null) {
                    throw new IllegalStateException("progressBar");
                }
                // The max is set before the progress so that the progress is not clamped to an
                // older, smaller max; for example, progress 70 with a stored max of 200 would
                // clamp to 100 if applied first.
                progressBar.setMax(savedInstanceState.getInt("prbar.max"));
            }

            if (savedInstanceState.containsKey("prbar.prg")) {
                if (progressBar == null) {
                    throw new IllegalStateException("progressBar");
                }
                progressBar.setProgress(savedInstanceState.getInt("prbar.prg"));
            }
        }
        View view = viewSwitcher;
        if (view == null) {
            throw new IllegalStateException("viewFlipper");
        }
        ((ViewAnimator)view).setDisplayedChild(viewPos);
        // Rebuilds the options menu to match the restored state.
        invalidateOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh tracker is built on each resume with this activity passed for both arguments.
        backupTask = new PositionTracker(this, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Objects.requireNonNull(outState);

        ViewFlipper vf = viewSwitcher;
        if (vf == null) {
            throw new IllegalStateException("viewFlipper");
        }
        // This is the child index that onRestoreInstanceState reads back under "vs_pos".
        int viewPos = vf.getDisplayedChild();
        outState.putInt("vs_pos", viewPos);

        File file = backupFile;
        if (file != null) {
            outState.putString("backup_file", ((File)Objects.requireNonNull(file)).getAbsolutePath());
        }

        if (viewPos == 1) { // currently in backup running view
            TextView tv = detailsText;
            if (tv == null) {
                throw new IllegalStateException("desc");
            }
            outState.putString("tv.desc.txt", tv.getText().toString());

            tv = percentText;
            if (tv == null) {
                throw new IllegalStateException("percent");
            }
            outState.putString("tv.perc.txt", tv.getText().toString());

            ProgressBar pb = progressBar;
            if (pb == null) {
                throw new IllegalStateException("progressBar");
            }
            // The progress and max keys match the ones onRestoreInstanceState reads.
            outState.putInt("prbar.prg", pb.getProgress());

            pb = progressBar;
            if (pb == null) {
                throw new IllegalStateException("progressBar");
            }
            outState.putInt("prbar.max", pb.getMax());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDialogResult(int dialogId, Intent result) {
    }

    @Override
    public void onDialogNegative(int dialogId) {
        // Only the restart dialog's negative button restarts the process; other dialogs' results
        // are ignored.
        if (dialogId == DIALOG_RESTART) {
            ProcessPhoenix.triggerRebirth(this);
        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    public void showRestartDialog() {
        MessageDialogFragment fragment = new MessageDialogFragment();
        // The arguments start from DIALOG_RESTART, the id that onDialogNegative checks.
        Bundle args = PaintFactory.argsOf(DIALOG_RESTART, "action");
        args.putString("msg", getString(R.string.dlg_restart_msg));
        // The positive button is hidden and the negative one is labelled OK, so the dialog's only
        // button leads to the restart.
        args.putBoolean("bt.pos.visible", false);
        args.putString("bt.neg.txt", getString(android.R.string.ok));
        fragment.setArguments(args);
        DialogUtils.showDialog(this, fragment, "dialog");
    }

    @Override
    public void onServiceConnected(TripServiceBinder service) {
        try {
            // keeps the RemoteException handler valid for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            // Any state other than 0 shows child 2 of the flipper.
            if (service.getState() != 0) {
                View view = viewSwitcher;
                if (view == null) {
                    throw new IllegalStateException("viewFlipper");
                }
                ((ViewAnimator)view).setDisplayedChild(2);
            }
        } catch (RemoteException re) {
            int tag = Defaults2.DEFAULT_TAG;
        }
    }
}
