/*
 * Restores a backup through a View-based screen: a ViewFlipper switches between screens, and four
 * checkboxes choose waypoints, waypoint photos, tracks and routes. A backup URI can arrive from
 * the intent's data or "backup_file_uri" extra on a fresh start, from a file-pick result, or from
 * saved state. loadBackupFile then shows the third flipper child and launches a coroutine to read
 * the file. Each checkbox change re-decides whether the restore button is enabled. Dialog result 5
 * launches the restore task with the checkbox states and the app's external pictures directory,
 * and copyStreamToFile writes a zip stream's remaining data into a file.
 */
package com.miberen.mapapp.backup;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.mapapp.util.ProcessPhoenix;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipInputStream;

import unnamed.ActivityRunnable;
import unnamed.AppSpecificsLookup;
import unnamed.BaseFragmentActivity;
import unnamed.Checks;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopes;
import unnamed.DebugHelper;
import unnamed.EdgeToEdgeUtils;
import unnamed.FeatureTokenCheck;
import unnamed.FeatureTokens;
import unnamed.FragmentCallbacks;
import unnamed.InlineHelpers;
import unnamed.LocationRequestResult;
import unnamed.Defaults2;
import unnamed.MainDispatcherHolder;
import unnamed.PositionTracker;
import unnamed.RestoreCallback;
import unnamed.RestoreClickListener;
import unnamed.SharedState;
import unnamed.SharedUtils;
import unnamed.ShowLocationTask;
import unnamed.StreamCloser;
import unnamed.TaskDispatcher;
import unnamed.ValueHolder;
import unnamed.ViewTaskSuspendLambda;

public final class RestoreActivity extends BaseFragmentActivity implements RestoreCallback, CompoundButton.OnCheckedChangeListener, FragmentCallbacks {
    public static final int STABLE = 0;
    /**
     * Its children are chosen by index: loadBackupFile shows child 2 and a result with a nonzero
     * status shows child 3.
     */
    public ViewFlipper viewFlipper;
    /**
     * Written to the saved state when non-null, and onDialogResult starts a restore only while it
     * is set.
     */
    public Uri backupFileUri;
    public Button restoreBT;
    public TextView tvBackupApp;
    public TextView tvBackupVersion;
    public TextView tvBackupTime;
    public TextView tvWaypointsCB;
    public TextView waypointPhotosCBTV;
    public TextView tvTracksCB;
    public TextView tvRoutesCB;
    public CheckBox waypointsCB;
    public CheckBox waypointPhotosCB;
    public CheckBox tracksCB;
    public CheckBox routesCB;
    /**
     * Replaced with a new tracker on every onResume, and stopped but not cleared on onPause.
     */
    public PositionTracker permissionRequest;

    /**
     * Enables the checkbox only when the database file is present and its version is at least
     * currentVersion, and shows checkboxText in that case; otherwise the label gives the reason.
     * Example: dbVersion 3 with currentVersion 5 disables the box and builds a version message
     * from 5 and 3. A missing file shows the fixed not-present text whatever the versions are.
     */
    public static void updateCheckBoxState(CheckBox cb, TextView tv, boolean dbFileExists, int dbVersion, int currentVersion, String checkboxText) {
        cb.setEnabled(dbFileExists && dbVersion >= currentVersion);
        if (!cb.isEnabled()) {
            if (!dbFileExists) {
                tv.setText("DB file not present.");
            } else if (dbVersion < currentVersion) {
                tv.setText(InlineHelpers.concat(currentVersion, dbVersion, "DB versions not matching (", " > ", ")"));
            }
        } else {
            tv.setText(checkboxText);
        }
    }

    public final void loadBackupFile(Uri uri) {
        // The flipper is assigned in onCreate; calling this earlier reaches throwUninitialized,
        // which throws.
        ViewFlipper viewFlipper2 = this.viewFlipper;
        if (viewFlipper2 == null) {
            Checks.throwUninitialized("viewFlipper");
            throw null;
        }
        // The third child is shown before the null check, so a null uri still switches the screen
        // but starts no work.
        viewFlipper2.setDisplayedChild(2);
        if (uri != null) {
            ValueHolder backupMeta = new ValueHolder();
            TaskDispatcher dispatcher = CoroutineDispatchers.DEFAULT;
            // The read runs as a coroutine in a scope on the main dispatcher; the fresh
            // ValueHolder and the uri go to ViewTaskSuspendLambda tag 6.
            CoroutineLauncher.launchIn(CoroutineScopes.scopeOf(MainDispatcherHolder.DISPATCHER), null, new ViewTaskSuspendLambda(this, backupMeta, uri, null, (byte) 6), 3);
        }
    }

    @Override
    public final void onConnectionSuspended(int taskId) {
    }

    /**
     * The button is enabled when at least one of waypoints, tracks or routes is both enabled and
     * checked; the photos box plays no part. Example: waypoints checked but disabled, tracks
     * unchecked, and routes enabled and checked gives true through the routes test.
     */
    public final void updateRestoreButton() {
        boolean z = true;
        if ((!this.waypointsCB.isEnabled() || !this.waypointsCB.isChecked()) && (!this.tracksCB.isEnabled() || !this.tracksCB.isChecked())) {
            z = this.routesCB.isEnabled() && this.routesCB.isChecked();
        }
        this.restoreBT.setEnabled(z);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are file-pick requests.
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            if (data != null) {
                // data.getData() may be null, in which case loadBackupFile only switches the
                // flipper to its third child.
                loadBackupFile(data.getData());
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getClass();
        // Every checkbox registered in onCreate routes here, whatever its new state.
        updateRestoreButton();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restore);
        // EdgeToEdgeUtils.enable runs only inside this DebugHelper branch.
        if (DebugHelper.enabled) {
            View findViewById = findViewById(android.R.id.content);
            findViewById.getClass();
            DebugHelper.inspect((ViewGroup) findViewById);
            EdgeToEdgeUtils.enable(this);
        }
        View findViewById2 = findViewById(R.id.viewflipper);
        findViewById2.getClass();
        this.viewFlipper = (ViewFlipper) findViewById2;
        View findViewById3 = findViewById(R.id.tv_backup_app);
        findViewById3.getClass();
        this.tvBackupApp = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.tv_backup_version);
        findViewById4.getClass();
        this.tvBackupVersion = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.tv_backup_time);
        findViewById5.getClass();
        this.tvBackupTime = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.cb_restore_waypoints);
        findViewById6.getClass();
        this.waypointsCB = (CheckBox) findViewById6;
        this.waypointsCB.setOnCheckedChangeListener(this);
        View findViewById7 = findViewById(R.id.cb_restore_waypoint_photos);
        findViewById7.getClass();
        this.waypointPhotosCB = (CheckBox) findViewById7;
        this.waypointPhotosCB.setOnCheckedChangeListener(this);
        View findViewById8 = findViewById(R.id.cb_restore_tracks);
        findViewById8.getClass();
        this.tracksCB = (CheckBox) findViewById8;
        this.tracksCB.setOnCheckedChangeListener(this);
        View findViewById9 = findViewById(R.id.cb_restore_routes);
        findViewById9.getClass();
        this.routesCB = (CheckBox) findViewById9;
        this.routesCB.setOnCheckedChangeListener(this);
        View findViewById10 = findViewById(R.id.tv_cb_restore_waypoints);
        findViewById10.getClass();
        this.tvWaypointsCB = (TextView) findViewById10;
        View findViewById11 = findViewById(R.id.tv_cb_restore_waypoint_photos);
        findViewById11.getClass();
        this.waypointPhotosCBTV = (TextView) findViewById11;
        // Hides the photo option completely when this build has no waypoint photos.
        if (!getResources().getBoolean(R.bool.hasWaypointPhotos)) {
            this.waypointPhotosCB.setVisibility(View.GONE);
            this.waypointPhotosCBTV.setVisibility(View.GONE);
        }
        View findViewById12 = findViewById(R.id.tv_cb_restore_tracks);
        findViewById12.getClass();
        this.tvTracksCB = (TextView) findViewById12;
        View findViewById13 = findViewById(R.id.tv_cb_restore_routes);
        findViewById13.getClass();
        this.tvRoutesCB = (TextView) findViewById13;
        ((Button) findViewById(R.id.bt_pick_file)).setOnClickListener(new RestoreClickListener(this, (byte) 0));
        View findViewById14 = findViewById(R.id.bt_restore);
        findViewById14.getClass();
        this.restoreBT = (Button) findViewById14;
        // Starts true, so when SharedState.featureChecked is already set the token call is skipped
        // and the check counts as passed.
        boolean tokenValid = true;
        this.restoreBT.setOnClickListener(new RestoreClickListener(this, (byte) 1));
        if (savedInstanceState == null) {
            SMMBaseAppSpecifics specifics = AppSpecificsLookup.getSpecifics(this);
            Application application = getApplication();
            application.getClass();
            FeatureTokenCheck tokenCheck = specifics.createFeatureTokenCheck(application);
            getApplication().getClass();
            tokenCheck.getClass();
            Application application1 = getApplication();
            application1.getClass();
            if (!SharedState.featureChecked) {
                // A passed check is cached in the static flag for the rest of the process; a
                // failure is asked again on the next fresh creation.
                tokenValid = FeatureTokens.hasValidToken(application1.getApplicationContext(), application1, 0, 256);
                if (tokenValid) {
                    SharedState.featureChecked = true;
                }
            }
            // On failure ActivityRunnable tag 9 is posted to the UI thread and the intent's data
            // URI is not loaded; the extra below is read either way.
            if (tokenValid) {
                if (getIntent() != null) {
                    Uri data = getIntent().getData();
                    if (data != null) {
                        loadBackupFile(data);
                    }
                }
            } else {
                runOnUiThread(new ActivityRunnable(this, (byte) 9));
            }
            if (getIntent().hasExtra("backup_file_uri")) {
                loadBackupFile((Uri) getIntent().getParcelableExtra("backup_file_uri"));
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        savedInstanceState.getClass();
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("backup_file_uri")) {
            loadBackupFile((Uri) savedInstanceState.getParcelable("backup_file_uri"));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Built with this activity for both constructor arguments on every resume.
        this.permissionRequest = new PositionTracker(this, this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        PositionTracker positionTracker = this.permissionRequest;
        if (positionTracker != null) {
            positionTracker.getClass();
            positionTracker.stop();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.getClass();
        super.onSaveInstanceState(outState);
        Uri uri = this.backupFileUri;
        if (uri != null) {
            outState.putParcelable("backup_file_uri", uri);
        }
    }

    @Override
    public final void onResult(LocationRequestResult locationRequest) {
        try {
            // keeps the RemoteException handler legal for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            if (locationRequest.status.statusCode != 0) {
                ViewFlipper viewFlipper2 = this.viewFlipper;
                if (viewFlipper2 != null) {
                    viewFlipper2.setDisplayedChild(3);
                } else {
                    Checks.throwUninitialized("viewFlipper");
                    throw null;
                }
            }
        } catch (RemoteException e) {
            int i = Defaults2.logLevel;
        }
    }

    @Override
    public final void onDialogButton(int requestCode) {
        if (requestCode != 6) {
            if (requestCode == 7) {
                finish();
            }
        } else {
            ProcessPhoenix.triggerRebirth(this);
        }
    }

    @Override
    public final void onDialogResult(int resultCode, Intent data) {
        // Only result 5 with a known backup URI starts a restore; the four checkbox states are
        // read here, before the launch, so the task works from a snapshot of them.
        if (resultCode == 5 && this.backupFileUri != null) {
            boolean wp = this.waypointsCB.isChecked();
            boolean wpPhotos = this.waypointPhotosCB.isChecked();
            boolean tracks = this.tracksCB.isChecked();
            boolean routes = this.routesCB.isChecked();
            Context applicationContext = getApplicationContext();
            applicationContext.getClass();
            // getExternalFilesDir may return null when shared storage is unavailable, and the
            // value goes to the task as is.
            File targetPicturesDir = applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            Uri uri = this.backupFileUri;
            TaskDispatcher dispatcher = CoroutineDispatchers.DEFAULT;
            CoroutineLauncher.launchIn(CoroutineScopes.scopeOf(MainDispatcherHolder.DISPATCHER), null, new ShowLocationTask(this, uri, wp, tracks, routes, wpPhotos, targetPicturesDir, null), 3);
        }
    }

    /**
     * Copies what remains of the zip stream into targetFile and closes only the output file,
     * leaving the zip stream open for the caller. Exceptions from opening, copying or closing are
     * absorbed after a read of Defaults2.logLevel. An Error raised during the copy is not an
     * Exception, so it propagates.
     */
    public static void copyStreamToFile(ZipInputStream is, File targetFile) {
        FileOutputStream fos;
        // If the file cannot be opened the method returns at once, so there is no output stream to
        // close.
        try {
            fos = new FileOutputStream(targetFile);
        } catch (Exception e) {
            int i = Defaults2.logLevel;
            return;
        }
        try {
            SharedUtils.copyStream(is, fos);
        } catch (Throwable t) {
            // close with the copy failure attached, then report it
            try {
                // When t is an Exception the rethrow is caught just below, so the method returns
                // without reaching the normal close.
                StreamCloser.closeFinally(fos, t);
                throw t;
            } catch (Exception e) {
                int i = Defaults2.logLevel;
                return;
            }
        }
        try {
            // Reached only after a successful copy.
            fos.close();
        } catch (Exception e) {
            int i = Defaults2.logLevel;
        }
    }
}
